/*
 * Callback pair for the nearby requests: onError gets a classified failure, onResult the request
 * type and its payload.
 */
package com.dortefen.crm.nearbyopp.in;

import com.dortefen.crm.http.volley.VolleyError;

public interface NearByInterfaceListener {
	
	public abstract void onError(NearByInterfaceType type, NearByErrorCode errorCode, VolleyError error, String msg, Object obj);
	
	public abstract void onResult(NearByInterfaceType type, Object obj);

}
