/*
 * Serializable bean for one member entry, holding five String identifiers and names plus an int
 * type. Every member is a plain getter or setter that stores values unchanged, with no validation.
 */
package com.dortefen.crm.radar.model;

import java.io.Serializable;

public class DeptMemberInfo implements Serializable{
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = -4963618034920869193L;
    private String bspId;
    private String deptId;
    private String name;
    private String oaName;
    private String ownerId;
    /**
     * type is a primitive int, so it reads 0 when never set; the class gives no meaning to any of
     * its values.
     */
    private int type;
    public String getBspId() {
        return bspId;
    }
    public String getDeptId() {
        return deptId;
    }
    public String getName() {
        return name;
    }
    public String getOaName() {
        return oaName;
    }
    public String getOwnerId() {
        return ownerId;
    }
    public int getType() {
        return type;
    }
    public void setBspId(String bspId) {
        this.bspId = bspId;
    }
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setOaName(String oaName) {
        this.oaName = oaName;
    }
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
    public void setType(int type) {
        this.type = type;
    }

}
