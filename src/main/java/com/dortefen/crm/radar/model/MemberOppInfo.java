/*
 * Serializable bean describing one opportunity held by a member. It carries customer, owner and
 * person names, stage and library type labels, two time-like strings and an int tag, with plain
 * getters and setters that store values unchanged.
 */
package com.dortefen.crm.radar.model;

import java.io.Serializable;

public class MemberOppInfo implements Serializable {
    private static final long serialVersionUID = 2703946481015662059L;
    private String businessTime;
    private String customerName;
    /**
     * Both time values are kept as text exactly as supplied; no date parsing happens here.
     */
    private String datetbr;
    private String libTypeName;
    private String oaName;
    /**
     * Both ids are plain strings that may be null, and nothing here checks them for null or
     * emptiness.
     */
    private String oppId;
    private String oppOwnerId;
    private String realName;
    private String stageName;
    /**
     * tbrTag is a primitive int, so it reads 0 when never set, unlike the String fields, which
     * read null.
     */
    private int tbrTag;
    public String getBusinessTime() {
        return businessTime;
    }
    public String getCustomerName() {
        return customerName;
    }
    public String getDatetbr() {
        return datetbr;
    }
    public String getLibTypeName() {
        return libTypeName;
    }
    public String getOaName() {
        return oaName;
    }
    public String getOppId() {
        return oppId;
    }
    public String getOppOwnerId() {
        return oppOwnerId;
    }
    public String getRealName() {
        return realName;
    }
    public String getStageName() {
        return stageName;
    }
    public int getTbrTag() {
        return tbrTag;
    }
    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
    public void setDatetbr(String datetbr) {
        this.datetbr = datetbr;
    }
    public void setLibTypeName(String libTypeName) {
        this.libTypeName = libTypeName;
    }
    public void setOaName(String oaName) {
        this.oaName = oaName;
    }
    public void setOppId(String oppId) {
        this.oppId = oppId;
    }
    public void setOppOwnerId(String oppOwnerId) {
        this.oppOwnerId = oppOwnerId;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }
    public void setStageName(String stageName) {
        this.stageName = stageName;
    }
    public void setTbrTag(int tbrTag) {
        // Stores the tag as given; the class defines no allowed range for it.
        this.tbrTag = tbrTag;
    }


}
