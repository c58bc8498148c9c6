/*
 * Holds one customer visit as a serializable bean of private fields with plain getters and
 * setters; nothing is validated or derived, so each getter returns what its setter last stored, or
 * the Java default when never set.
 */
package com.dortefen.crm.radar.model;

import java.io.Serializable;

public class VisitCustomerInfo implements Serializable {
	/**
	 * Fixed serialization id; changing it stops earlier serialized instances from deserializing
	 * into this class.
	 */
	private static final long serialVersionUID = -6839928797464479212L;

	private String oppId;
	private String bspId;
	private String startTime;
	/**
	 * Latitude of the last sign, a double that reads 0.0 until set, paired with lastSignLon; an
	 * unset position therefore looks the same as a 0.0, 0.0 pair.
	 */
	private double lastSignLat;
	private String customerName;
	/**
	 * Minute values are kept as strings, so no arithmetic or unit check happens in this class.
	 */
	private String takeMinute;
	private String realName;
	private String diffMinute;
	private String ownerId;

	/**
	 * Reads 0 until set; nothing here ties it to currentStatusDesc, so callers set both.
	 */
	private int currentStatus;
    public int getCurrentStatus() {
        return currentStatus;
    }
    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }
    public String getCurrentStatusDesc() {
        return currentStatusDesc;
    }
    public void setCurrentStatusDesc(String currentStatusDesc) {
        this.currentStatusDesc = currentStatusDesc;
    }

    /**
     * Declared after its accessors; Java resolves fields by name anywhere in the class, so the
     * methods above still use it.
     */
    private String currentStatusDesc;
	private double lastSignLon;
	private String dftlkm;
	private String oaName;
	private String lastSignAddr;
	private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getBspId() {
        return bspId;
    }

    public String getDftlkm() {
        return dftlkm;
    }

    public String getDiffMinute() {
        return diffMinute;
    }

    public String getLastSignAddr() {
        return lastSignAddr;
    }

    public double getLastSignLat() {
        return lastSignLat;
    }

    public double getLastSignLon() {
        return lastSignLon;
    }

    public String getOaName() {
        return oaName;
    }

    public String getOppId() {
        return oppId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getRealName() {
        return realName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTakeMinute() {
        return takeMinute;
    }

    public void setBspId(String bspId) {
        this.bspId = bspId;
    }

    public void setDftlkm(String dftlkm) {
        this.dftlkm = dftlkm;
    }

    public void setDiffMinute(String diffMinute) {
        this.diffMinute = diffMinute;
    }

    public void setLastSignAddr(String lastSignAddr) {
        this.lastSignAddr = lastSignAddr;
    }

    public void setLastSignLat(double lastSignLat) {
        this.lastSignLat = lastSignLat;
    }

    public void setLastSignLon(double lastSignLon) {
        this.lastSignLon = lastSignLon;
    }

    public void setOaName(String oaName) {
        this.oaName = oaName;
    }

    public void setOppId(String oppId) {
        this.oppId = oppId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTakeMinute(String takeMinute) {
        this.takeMinute = takeMinute;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
