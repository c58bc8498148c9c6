/*
 * Serializable bean for one organisation's monthly figures: an id and name, a received amount, a
 * total, national and city ranks each with a tendency value, and two date-like strings. Every
 * field is a boxed Integer or a String reached through plain accessors. Most fields start null, so
 * a caller can tell an unset value from zero. The two tendency fields are the exception, since
 * they start at 0.
 */
package com.dortefen.crm.radar.model;

import java.io.Serializable;

public class DeptMonthlyPfmInfo implements Serializable {
    private static final long serialVersionUID = -2824168160210260924L;
    private String orgId = null;
    private String orgName = null;
    /**
     * Boxed Integers stay null until set, and unboxing one into an int while it is null throws
     * NullPointerException.
     */
    private Integer recvAmount = null;
    private Integer totalPfm = null;
    private Integer rankNation = null;
    /**
     * Unlike the ranks, each tendency starts at 0 rather than null, so unboxing it is safe on an
     * instance where it was never set.
     */
    private Integer rankNationTendency = 0;
    private Integer rankCity = null;
    private Integer rankCityTendency = 0;
    /**
     * Both date values are kept as raw strings; no format is parsed or checked here.
     */
    private String vdate = null;
    private String dataUpdateTime = null;

    public String getDataUpdateTime() {
        return dataUpdateTime;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public Integer getRankCity() {
        return rankCity;
    }

    public Integer getRankCityTendency() {
        return rankCityTendency;
    }

    public Integer getRankNation() {
        return rankNation;
    }

    public Integer getRankNationTendency() {
        return rankNationTendency;
    }

    public Integer getRecvAmount() {
        return recvAmount;
    }

    public Integer getTotalPfm() {
        return totalPfm;
    }

    public String getVdate() {
        return vdate;
    }

    public void setDataUpdateTime(String dataUpdateTime) {
        this.dataUpdateTime = dataUpdateTime;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setRankCity(Integer rankCity) {
        this.rankCity = rankCity;
    }

    /**
     * Passing null replaces the 0 default, so the tendency getters can return null after all.
     */
    public void setRankCityTendency(Integer rankCityTendency) {
        this.rankCityTendency = rankCityTendency;
    }

    public void setRankNation(Integer rankNation) {
        this.rankNation = rankNation;
    }

    /**
     * As with the city tendency, a null argument here makes getRankNationTendency return null.
     */
    public void setRankNationTendency(Integer rankNationTendency) {
        this.rankNationTendency = rankNationTendency;
    }

    public void setRecvAmount(Integer recvAmount) {
        this.recvAmount = recvAmount;
    }

    public void setTotalPfm(Integer totalPfm) {
        this.totalPfm = totalPfm;
    }

    public void setVdate(String vdate) {
        this.vdate = vdate;
    }

}
