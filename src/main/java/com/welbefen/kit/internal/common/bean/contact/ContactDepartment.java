/*
 * Holds one department record as plain mutable fields behind the IContact contract, so departments
 * can be handled through the same interface as people and option entries. The constructor fixes
 * only the contact type; every other field stays at its default (null or 0) until a setter fills
 * it. getParentDeptID exposes parent_dept_id under the interface's name, and that is the only link
 * this class has to other departments. Unlike the other IContact implementations beside it, it
 * does not implement Serializable.
 */
package com.welbefen.kit.internal.common.bean.contact;

public class ContactDepartment implements IContact {
    private String created_at;

    private String dept_code;

    /**
     * dept_id and id are stored separately, and neither is derived from the other here.
     */
    private int dept_id;

    private int display_order;

    private String full_name;

    private String full_pinyin;

    private int id;

    private int level;

    private int network_id;

    private String parent_dept_code;

    private int parent_dept_id;

    private String short_name;

    private String short_pinyin;

    /**
     * Set once in the constructor and never changed, since there is no setter, so the type a
     * department reports is fixed for the object's life.
     */
    private ContactType mContactType;

    private int status;

    private String updated_at;

    public ContactDepartment(ContactType type) {
        this.mContactType = type;
    }

    @Override
    public ContactType getContactType() {
        return this.mContactType;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDept_code() {
        return dept_code;
    }

    public int getDept_id() {
        return dept_id;
    }

    public int getDisplay_order() {
        return display_order;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getFull_pinyin() {
        return full_pinyin;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getNetwork_id() {
        return network_id;
    }

    /**
     * Satisfies IContact by returning parent_dept_id, which is 0 until setParent_dept_id is
     * called; the setter and getter names differ, so search for both when renaming.
     */
    @Override
    public int getParentDeptID() {
        return parent_dept_id;
    }

    public String getParent_dept_code() {
        return parent_dept_code;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getShort_pinyin() {
        return short_pinyin;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setFull_pinyin(String full_pinyin) {
        this.full_pinyin = full_pinyin;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNetwork_id(int network_id) {
        this.network_id = network_id;
    }

    public void setParent_dept_code(String parent_dept_code) {
        this.parent_dept_code = parent_dept_code;
    }

    public void setParent_dept_id(int parent_dept_id) {
        this.parent_dept_id = parent_dept_id;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setShort_pinyin(String short_pinyin) {
        this.short_pinyin = short_pinyin;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
