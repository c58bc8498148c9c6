package com.dortefen.crm.mx.core;

/**
 * A failed request: the HTTP status (or -1 for a failure on this side) and the message to show.
 */
public class ServiceError {

    private int errors;
    private String message;

    public int getErrors() {
        return errors;
    }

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
