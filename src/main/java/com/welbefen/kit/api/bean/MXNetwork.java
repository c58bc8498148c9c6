package com.welbefen.kit.api.bean;

import java.io.Serializable;

/**
 * A network the current user has joined, as the kit hands it to the host app.
 */
public class MXNetwork implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private boolean external;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }
}
