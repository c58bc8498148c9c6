/*
 * Holds one record as five plain string fields with matching getters and setters, with no parsing
 * or checking, so the start time and minute count stay as text exactly as set and any field may be
 * null.
 */
package com.dortefen.crm.model.crm;

public class OutSideRecord {

    private String oaName;
    private String realName;
    private String note;
    private String startTime;
    private String takeMinute;

    public String getNote() {
        return note;
    }

    public String getOaName() {
        return oaName;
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

    public void setNote(final String note) {
        this.note = note;
    }

    public void setOaName(final String oaName) {
        this.oaName = oaName;
    }

    public void setRealName(final String realName) {
        this.realName = realName;
    }

    public void setStartTime(final String startTime) {
        this.startTime = startTime;
    }

    public void setTakeMinute(final String takeMinute) {
        this.takeMinute = takeMinute;
    }

    /**
     * Builds a debug string by concatenation, so a null field shows as the text null instead of
     * being left out.
     */
    @Override
    public String toString() {
        return "OutSideRecord [oaName=" + oaName + ", realName=" + realName + ", note=" + note + ", startTime="
                + startTime + ", takeMinute=" + takeMinute + "]";
    }
}
