/*
 * Serializable data holder for one circle group: its numeric ID, its display name and whether it
 * is the main group.
 */
package com.welbefen.kit.api.bean;

import java.io.Serializable;

/**
 * @description bean class of a Circle group
 */
public class MXCircleGroup implements Serializable {

    private static final long serialVersionUID = 3310871815732037530L;
    /**
     * -1 marks a group whose ID has not been set yet.
     */
    private int               groupId          = -1;
    private String            name;
    private boolean           main;

    public int getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public boolean isMain() {
        return main;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public void setName(String name) {
        this.name = name;
    }
}
