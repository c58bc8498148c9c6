package com.dortefen.crm.http.volley;

/**
 * Another name for {@link ResponseListener}.
 */
public interface p<T> extends ResponseListener<T> {
}
