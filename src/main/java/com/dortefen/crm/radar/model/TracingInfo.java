/*
 * Holds one trace list entry as a serializable bean of private fields with plain getters and
 * setters, storing and returning values unchanged.
 */
package com.dortefen.crm.radar.model;

import java.io.Serializable;
import java.util.Date;

public class TracingInfo implements Serializable{
    /**
     * Fixed serialization id; changing it stops earlier serialized instances from deserializing
     * into this class.
     */
    private static final long serialVersionUID = 5986359062038782604L;

    private String oppId;

    /**
     * Numeric status that reads 0 until set; currentStatusDesc is stored separately and nothing
     * here keeps the two in step.
     */
    private int currentStatus;

    /**
     * A String flag, unlike hasUnfinished below, which is an int reading 0 until set.
     */
    private String hasNew;

    private String signId;

    private String customerName;

    /**
     * Kept as java.util.Date; the getter and setter hand over the same mutable object without
     * copying, so a caller changing it changes this record too.
     */
    private Date startTime;

    private String contact;

    private String serialNumber;

    private String phone;

    private String currentStatusDesc;

    private int hasUnfinished;
    public String getContact() {
        return contact;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public String getCurrentStatusDesc() {
        return currentStatusDesc;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getHasNew() {
        return hasNew;
    }

    public int getHasUnfinished() {
        return hasUnfinished;
    }

    public String getOppId() {
        return oppId;
    }

    public String getPhone() {
        return phone;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSignId() {
        return signId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setCurrentStatusDesc(String currentStatusDesc) {
        this.currentStatusDesc = currentStatusDesc;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setHasNew(String hasNew) {
        this.hasNew = hasNew;
    }

    public void setHasUnfinished(int hasUnfinished) {
        this.hasUnfinished = hasUnfinished;
    }

    public void setOppId(String oppId) {
        this.oppId = oppId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
}
