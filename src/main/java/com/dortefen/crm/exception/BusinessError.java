package com.dortefen.crm.exception;

import com.dortefen.crm.http.volley.VolleyError;

/**
 * The server answered, but with a result code other than success; the message is the raw reply
 * (JSON with res_code and res_message).
 */
public class BusinessError extends VolleyError {

	public BusinessError(String reply) {
		super(reply);
	}
}
