/*
 * Holds one trace's detail record as a serializable bean: private fields behind plain getters and
 * setters, with no checks or derived values, so each getter returns what its setter last stored.
 */
package com.dortefen.crm.radar.model;

import java.io.Serializable;

public class TracingByIdInfo implements Serializable{
    /**
     * Fixed serialization id; changing it stops earlier serialized instances from deserializing
     * into this class.
     */
    private static final long serialVersionUID = -2151494464374594938L;

    private String note;

    private String customerName;

    /**
     * Times and addresses are plain strings, so whatever format the caller supplies comes back
     * unchanged and unparsed.
     */
    private String startTime;

    private String startAddr;

    /**
     * Primitive status code that reads 0 until set, unlike the string fields, which read null.
     */
    private int lastSignStatus;

    private String arrivalAddr;

    private String arrivalTime;

    private String leaveTime;

    private String leaveAddr;

    private String endAddr;

    /**
     * Also an int defaulting to 0; nothing in this class relates it to lastSignStatus.
     */
    private int currentStatus;

    public String getArrivalAddr() {
        return arrivalAddr;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public int getLastSignStatus() {
        return lastSignStatus;
    }

    public String getLeaveAddr() {
        return leaveAddr;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public String getNote() {
        return note;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setArrivalAddr(String arrivalAddr) {
        this.arrivalAddr = arrivalAddr;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public void setLastSignStatus(int lastSignStatus) {
        this.lastSignStatus = lastSignStatus;
    }

    public void setLeaveAddr(String leaveAddr) {
        this.leaveAddr = leaveAddr;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
