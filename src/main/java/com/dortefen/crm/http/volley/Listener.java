package com.dortefen.crm.http.volley;

/**
 * Another name for {@link ResponseListener}.
 */
public interface Listener<T> extends ResponseListener<T> {
}
