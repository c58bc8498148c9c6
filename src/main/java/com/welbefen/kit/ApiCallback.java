package com.welbefen.kit;

/**
 * Request-level callback handed to MXHttpClientAsync. Implementations turn the parsed response
 * into the caller's result and pass it on to the view callback set with setViewCallBack.
 *
 * @param <T> the result type the implementation reports
 */
public abstract class ApiCallback<T> extends CallBackWrapper {

}
