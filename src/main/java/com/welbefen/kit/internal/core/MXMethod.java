package com.welbefen.kit.internal.core;

/**
 * HTTP method of a kit request, with the name sent in the request's "method" field.
 */
public enum MXMethod {
    GET("GET"), POST("POST"), PUT("PUT"), DELETE("DELETE");

    private final String method;

    MXMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
