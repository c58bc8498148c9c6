/*
 * Holds base BI figures for one organization and date: total performance, receipt amount, two
 * completion rates, the share of the total and the update time. Every member is a plain field with
 * its accessor pair, and toString gives a one-line dump for logging.
 */
package com.dortefen.crm.model.bi;

import java.io.Serializable;

public class BiBaseInfo implements Serializable {
    private static final long serialVersionUID = -5210398567354324032L;
    private String orgId;
    private String vdate;
    private int totalPfm;
    /**
     * Unlike the float rates in the other BI classes, this rate is an int, so a fractional rate
     * must be rounded or cut to a whole number before setRecvFinishRate.
     */
    private int recvFinishRate;
    private int recvAmount;
    private String orgName;
    private String dateUpdateTime;

    public String getDateUpdateTime() {
        return dateUpdateTime;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    /**
     * rateForTotal is declared at the end of the class, which Java allows, and like any unset
     * field it reads as 0 until its setter runs.
     */
    public float getRateForTotal() {
        return rateForTotal;
    }

    public int getRecvAmount() {
        return recvAmount;
    }

    public int getRecvFinishRate() {
        return recvFinishRate;
    }

    public int getTaskFinishRate() {
        return taskFinishRate;
    }

    public int getTotalPfm() {
        return totalPfm;
    }

    public String getVdate() {
        return vdate;
    }

    public void setDateUpdateTime(String dateUpdateTime) {
        this.dateUpdateTime = dateUpdateTime;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setRateForTotal(float rateForTotal) {
        this.rateForTotal = rateForTotal;
    }

    public void setRecvAmount(int recvAmount) {
        this.recvAmount = recvAmount;
    }

    public void setRecvFinishRate(int recvFinishRate) {
        this.recvFinishRate = recvFinishRate;
    }

    public void setTaskFinishRate(int taskFinishRate) {
        this.taskFinishRate = taskFinishRate;
    }

    public void setTotalPfm(int totalPfm) {
        this.totalPfm = totalPfm;
    }

    public void setVdate(String vdate) {
        this.vdate = vdate;
    }

    /**
     * Prints seven fields; rateForTotal and taskFinishRate do not appear in the output.
     */
    @Override
    public String toString() {
        return "BiBaseInfo [orgId=" + orgId + ", vdate=" + vdate
                + ", totalPfm=" + totalPfm + ", recvFinishRate="
                + recvFinishRate + ", recvAmount=" + recvAmount + ", orgName="
                + orgName + ", dateUpdateTime=" + dateUpdateTime + "]";
    }

    private float rateForTotal;
    private int taskFinishRate;
}
