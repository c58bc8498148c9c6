package com.dortefen.crm.radar.model;

/**
 * A member of the user's department as the member list returns it (name and bspId), with the
 * checked state of its box in the filter grid.
 */
public class MemberInfo {
    private String bspId;
    private String name;
    private boolean checked;

    public String getBspId() {
        return bspId;
    }

    public void setBspId(String bspId) {
        this.bspId = bspId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
