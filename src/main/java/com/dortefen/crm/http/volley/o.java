package com.dortefen.crm.http.volley;

/**
 * Another name for {@link ErrorListener}.
 */
public interface o extends ErrorListener {
}
