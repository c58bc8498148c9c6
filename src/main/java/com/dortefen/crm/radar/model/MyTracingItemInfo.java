/*
 * Serializable record of one trace: start, arrival, leave and end addresses, coordinate pairs
 * stored as doubles, status, timing and distance text, and an encoded path of points. Apart from
 * toSellerZongJiInfo, the members are plain accessors. toSellerZongJiInfo copies a subset of
 * fields into a new SellerZongJiInfo and turns the path string into a two-column array of point
 * strings.
 */
package com.dortefen.crm.radar.model;

import java.io.Serializable;

public class MyTracingItemInfo implements Serializable {
    private static final long serialVersionUID = 5191673889400990477L;
    private String arrivalAddr;
    /**
     * Coordinates are primitive doubles, so an unset pair reads 0.0, 0.0 and cannot be told apart
     * from a real point at that position.
     */
    private double arrivalLat;
    private double arrivalLon;
    /**
     * Distance, like takeMinute, is held as a string and passed on unparsed by toSellerZongJiInfo.
     */
    private String costDistance;
    /**
     * currentStatus is an int code and currentStatusDesc is text. The two are set separately, and
     * nothing here keeps them in step.
     */
    private int currentStatus;
    private String currentStatusDesc;
    private String customerName;
    private String endAddr;
    /**
     * lastSignStatus is a String, not an int code like currentStatus.
     */
    private String lastSignStatus;
    private String leaveAddr;
    private double leaveLat;
    private double leaveLon;
    private String note;
    private String oppId;
    private String oppOwnerId;
    /**
     * path defaults to null, so toSellerZongJiInfo fails on any instance whose path was never set.
     */
    private String path;
    private String realName;
    private String startAddr;
    private double startLat;
    private double startLon;
    /**
     * startTime stays a string and is copied unchanged into the converted object.
     */
    private String startTime;
    private String takeMinute;
    /**
     * The toCrop pair is a fourth coordinate pair beside start, arrival and leave, and
     * toSellerZongJiInfo does not copy it.
     */
    private double toCropLat;
    private double toCropLon;
    /**
     * toSellerZongJiInfo does not copy traceId, nor the address, coordinate, status, note or
     * realName fields.
     */
    private String traceId;


    public String getArrivalAddr() {
        return arrivalAddr;
    }

    public double getArrivalLat() {
        return arrivalLat;
    }


    public double getArrivalLon() {
        return arrivalLon;
    }


    public String getCostDistance() {
        return costDistance;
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

    public String getEndAddr() {
        return endAddr;
    }


    public String getLastSignStatus() {
        return lastSignStatus;
    }


    public String getLeaveAddr() {
        return leaveAddr;
    }


    public double getLeaveLat() {
        return leaveLat;
    }

    public double getLeaveLon() {
        return leaveLon;
    }


    public String getNote() {
        return note;
    }


    public String getOppId() {
        return oppId;
    }


    public String getOppOwnerId() {
        return oppOwnerId;
    }


    public String getPath() {
        return path;
    }


    public String getRealName() {
        return realName;
    }


    public String getStartAddr() {
        return startAddr;
    }


    public double getStartLat() {
        return startLat;
    }


    public double getStartLon() {
        return startLon;
    }

    public String getStartTime() {
        return startTime;
    }


    public String getTakeMinute() {
        return takeMinute;
    }


    public double getToCropLat() {
        return toCropLat;
    }


    public double getToCropLon() {
        return toCropLon;
    }


    public String getTraceId() {
        return traceId;
    }


    public void setArrivalAddr(String arrivalAddr) {
        this.arrivalAddr = arrivalAddr;
    }


    public void setArrivalLat(double arrivalLat) {
        this.arrivalLat = arrivalLat;
    }


    public void setArrivalLon(double arrivalLon) {
        this.arrivalLon = arrivalLon;
    }


    public void setCostDistance(String costDistance) {
        this.costDistance = costDistance;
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


    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }


    public void setLastSignStatus(String lastSignStatus) {
        this.lastSignStatus = lastSignStatus;
    }


    public void setLeaveAddr(String leaveAddr) {
        this.leaveAddr = leaveAddr;
    }


    public void setLeaveLat(double leaveLat) {
        this.leaveLat = leaveLat;
    }


    public void setLeaveLon(double leaveLon) {
        this.leaveLon = leaveLon;
    }


    public void setNote(String note) {
        this.note = note;
    }


    public void setOppId(String oppId) {
        this.oppId = oppId;
    }


    public void setOppOwnerId(String oppOwnerId) {
        this.oppOwnerId = oppOwnerId;
    }


    public void setPath(String path) {
        this.path = path;
    }


    public void setRealName(String realName) {
        this.realName = realName;
    }


    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }


    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }


    public void setStartLon(double startLon) {
        this.startLon = startLon;
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public void setTakeMinute(String takeMinute) {
        this.takeMinute = takeMinute;
    }


    public void setToCropLat(double toCropLat) {
        this.toCropLat = toCropLat;
    }


    public void setToCropLon(double toCropLon) {
        this.toCropLon = toCropLon;
    }


    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Builds a new SellerZongJiInfo on each call. customerName maps to companyName, costDistance
     * to distance and takeMinute to timing, while the two ids and startTime keep their names.
     */
    public SellerZongJiInfo toSellerZongJiInfo() {
        SellerZongJiInfo info = new SellerZongJiInfo();
        info.oppOwnerId = this.oppOwnerId;
        info.oppId = this.oppId;
        info.companyName = this.customerName;
        info.startTime = this.startTime;
        info.distance = this.costDistance;
        info.timing = this.takeMinute;
        // The path is split on '|' into points, and each point is split on ',' into two parts.
        // Example: "1.5,2.5|3,4" gives {{"1.5","2.5"},{"3","4"}}. A null path throws, and an empty
        // one gives no points. A point without a comma throws ArrayIndexOutOfBounds, and any extra
        // parts after the second are dropped.
        String[] pats = path.isEmpty() ? new String[0] : path.split("[|]");
        String[] ret;
        // One row per point with two columns each; an empty path gives a 0-by-2 array, not null.
        info.latlng = new String[pats.length][2];
        for (int i = 0; i < pats.length; i++) {
            // split drops trailing empty strings, so a point such as "1.5," yields a single part
            // and reading index 1 throws.
            ret = pats[i].split(",");
            info.latlng[i][0] = ret[0];
            info.latlng[i][1] = ret[1];
        }
        return info;
    }

}
