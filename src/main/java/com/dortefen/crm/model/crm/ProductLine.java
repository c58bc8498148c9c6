package com.dortefen.crm.model.crm;

import java.io.Serializable;

/**
 * A 产品线 of the user (key the product line id, value its name),
 * parsed from the login data and handed between screens as a Serializable extra.
 */
public class ProductLine implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
