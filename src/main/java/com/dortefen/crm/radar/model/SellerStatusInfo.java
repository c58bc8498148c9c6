/*
 * Serializable bean for one seller's current status: customer, last sign address and coordinates,
 * trace id, name, start time, elapsed minutes, a status description, note and a selection flag.
 * Several fields are public and are also reached through accessors with different names.
 * get/setSellerId use traceId, get/setSellerName use realName, get/setTiming use takeMinute,
 * get/setTypes use currentStatusDesc, and get/setLat and get/setLon use lastSignLat and
 * lastSignLon.
 */
package com.dortefen.crm.radar.model;

import java.io.Serializable;

public class SellerStatusInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String customerName;
    private String dftlkm;
    private String diffMinute;
    private String lastSignAddr;
    /**
     * These public fields can be assigned directly, which has the same effect as calling the
     * matching renamed setter, because the accessors hold no other state.
     */
    public String realName = null;
    public String startTime = null;
    public String traceId = null;
    public String takeMinute = null;
    public String currentStatusDesc = null;
    public String lastSignLat = null;
    public String lastSignLon = null;
    private String note;
    private String oaName;

    private String oppId;

    /**
     * selected is public and starts false, so a new instance is unselected until it is set
     * directly or through setSelected.
     */
    public boolean selected = false;
    public String getCustomerName() {
        return customerName;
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

    /**
     * The coordinates stay strings and are returned unparsed; they are null when never set.
     */
    public String getLat() {
        return lastSignLat;
    }

    public String getLon() {
        return lastSignLon;
    }

    public String getNote() {
        return note;
    }

    public String getOaName() {
        return oaName;
    }

    public String getOppId() {
        return oppId;
    }

    /**
     * Returns traceId; there is no separate seller id field.
     */
    public String getSellerId() {
        return traceId;
    }

    public String getSellerName() {
        return realName;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns takeMinute as stored text.
     */
    public String getTiming() {
        return takeMinute;
    }

    public String getTypes() {
        return currentStatusDesc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDftlkm(String dftlkm) {
        this.dftlkm = dftlkm;
    }

    public void setDiffMinute(String diffMinute) {
        this.diffMinute = diffMinute;
    }
    /**
     * The parameter is named lastAddr, but it writes lastSignAddr.
     */
    public void setLastSignAddr(String lastAddr) {
        this.lastSignAddr = lastAddr;
    }

    public void setLat(String lastSignLat) {
        this.lastSignLat = lastSignLat;
    }

    public void setLon(String lastSignLon) {
        this.lastSignLon = lastSignLon;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOaName(String oaName) {
        this.oaName = oaName;
    }

    public void setOppId(String oppId) {
        this.oppId = oppId;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Writes traceId, so setSellerId and direct assignment to traceId overwrite each other.
     */
    public void setSellerId(String traceId) {
        this.traceId = traceId;
    }

    public void setSellerName(String realName) {
        this.realName = realName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTiming(String takeMinute) {
        this.takeMinute = takeMinute;
    }

    /**
     * Writes currentStatusDesc; getTypes returns this same single string, not a list.
     */
    public void setTypes(String currentStatusDesc) {
        this.currentStatusDesc = currentStatusDesc;
    }

}
