/*
 * Base for the nearby-opportunity requests, each acting as both Volley success and error listener;
 * dispatch forwards failures to the supplied listener and drops them when it is null.
 */
package com.dortefen.crm.nearbyopp.in;

import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.http.volley.VolleyError;

public abstract class NearByCallbackBase implements Response.ErrorListener, Response.Listener {
	
	protected NearByInterfaceListener listener;
	
	public NearByCallbackBase(NearByInterfaceListener l) {
		this.listener = l;
	}
	
	public void dispatch(NearByInterfaceType type, NearByErrorCode code, VolleyError error,
                         String msg, Object obj) {
		if(listener != null) {
			listener.onError(type, code, error, msg, obj);
		}
	}

}
