/*
 * Serializable holder for a contact's name, title, department id and name, and three phone fields,
 * with plain getters and setters; it does not extend AbstractPO.
 */
package com.welbefen.kit.internal.common.bean;

import java.io.Serializable;

public class LocalContact implements Serializable {
    /**
     * The fixed serialVersionUID keeps earlier serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = -4706857672706962526L;
    private String cellvoice;
    /**
     * dept_id is an int, so a contact with no department set reads 0 rather than null.
     */
    private int dept_id;
    private String dept_name;
    private String name;
    /**
     * preferred_mobile is a separate field, and nothing here derives it from cellvoice or
     * workvoice.
     */
    private String preferred_mobile;
    private String title;
    private String workvoice;

    public String getCellvoice() {
        return this.cellvoice;
    }

    public int getDept_id() {
        return this.dept_id;
    }

    public String getDept_name() {
        return this.dept_name;
    }

    public String getName() {
        return this.name;
    }

    public String getPreferred_mobile() {
        return this.preferred_mobile;
    }

    public String getTitle() {
        return this.title;
    }

    public String getWorkvoice() {
        return this.workvoice;
    }

    public void setCellvoice(String cellvoice) {
        this.cellvoice = cellvoice;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreferred_mobile(String preferred_mobile) {
        this.preferred_mobile = preferred_mobile;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWorkvoice(String workvoice) {
        this.workvoice = workvoice;
    }
}
