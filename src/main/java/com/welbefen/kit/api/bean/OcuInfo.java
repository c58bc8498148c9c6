package com.welbefen.kit.api.bean;

import java.io.Serializable;

/**
 * An app of the app centre as the kit hands it to the host app.
 */
public class OcuInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
