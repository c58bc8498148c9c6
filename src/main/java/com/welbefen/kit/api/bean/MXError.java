package com.welbefen.kit.api.bean;

import java.io.Serializable;

/**
 * An error reported by the kit's server or by the kit itself: a code (an HTTP-style status of 400
 * and up from the server, -1 for a client-side failure) and a message to show the user.
 */
public class MXError implements Serializable {
    private static final long serialVersionUID = 1L;
    private int    errors;
    private String message;

    public void setErrors(int errors) {
        this.errors = errors;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
