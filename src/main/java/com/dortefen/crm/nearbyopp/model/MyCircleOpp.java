/*
 * Serializable value holder for one entry with an image resource id, number, time, name and theme,
 * exposed only through plain getters and setters with no logic.
 */
package com.dortefen.crm.nearbyopp.model;

import java.io.Serializable;

public class MyCircleOpp implements Serializable {

    private int resId = 0;

    private String num = null;

    private String time = null;

    private String name = null;

    private String theme = null;

    /**
     * Starts true, so a new instance counts as null until setNull(false) is called; resId starts
     * at 0 and the strings at null.
     */
    private boolean isNull = true;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public int getResId() {
        return resId;
    }

    public String getTheme() {
        return theme;
    }

    public String getTime() {
        return time;
    }

    public boolean isNull() {
        return isNull;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNull(boolean isNull) {
        this.isNull = isNull;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
