/*
 * Holds one organization's figures for a multi-bar chart on one date. It splits performance into a
 * total, an "open" part and a "blc" part, and keeps each next to last month's amount for the same
 * day span and a month-on-month growth value. It also holds the target count, the task and receipt
 * completion rates, the share of the total and the update time. All of these are stored exactly as
 * set, and no method derives one value from another.
 */
package com.dortefen.crm.model.bi;

import java.io.Serializable;

public class BiMutilBarKTinfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps already serialized instances readable after recompiling.
     */
    private static final long serialVersionUID = -7712916465297625918L;
    // 机构id
    private String orgId;
    // 机构名称
    private String orgName;
    // 日期
    private String vdate;
    // 目标数
    private int taskNum;
    // 任务达成率
    private float taskFinishRate;
    // 回款达成率
    private float recvFinishRate;
    // 占比(相对总公司)
    private float rateForTotal;
    // 直接业绩总额
    private int totalPfm;
    // 环比（业绩相对与上个月份的增长率）
    private float totalMonthOnMonthGrowth;
    // 开单总额
    private int openPfm;
    // 环比
    private float openMonthOnMonthGrowth;
    // 余额业绩
    private int blcPfm;
    // 环比
    private float blcMonthOnMonthGrowth;

    // 回款总额
    private int recvAmount;
    // 上月份截至当天业绩总额
    private int LastMonthTotalPfm;
    // 上月份截至当天开单总额
    private int lastMonthOpenPfm;
    // 上月份截至当天余额业绩
    private int lastMonthBlcPfm;
    // 数据更新时间
    private String dateUpdateTime;

    /**
     * Each growth field is paired with a current amount and a last-month amount, but the class
     * never computes it, so a caller that changes an amount must also set the matching growth.
     */
    public float getBlcMonthOnMonthGrowth() {
        return blcMonthOnMonthGrowth;
    }

    public int getBlcPfm() {
        return blcPfm;
    }

    public String getDateUpdateTime() {
        return dateUpdateTime;
    }

    public int getLastMonthBlcPfm() {
        return lastMonthBlcPfm;
    }

    public int getLastMonthOpenPfm() {
        return lastMonthOpenPfm;
    }

    /**
     * The field is spelled LastMonthTotalPfm with a capital L while its accessors are
     * getLastMonthTotalPfm and setLastMonthTotalPfm, so bean tools see the property
     * lastMonthTotalPfm and only field-level reflection sees the capitalized name.
     */
    public int getLastMonthTotalPfm() {
        return LastMonthTotalPfm;
    }

    public float getOpenMonthOnMonthGrowth() {
        return openMonthOnMonthGrowth;
    }

    public int getOpenPfm() {
        return openPfm;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public float getRateForTotal() {
        return rateForTotal;
    }

    public int getRecvAmount() {
        return recvAmount;
    }

    /**
     * Both completion rates are floats, so fractional values such as 87.5 are kept as they are.
     */
    public float getRecvFinishRate() {
        return recvFinishRate;
    }

    public float getTaskFinishRate() {
        return taskFinishRate;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public float getTotalMonthOnMonthGrowth() {
        return totalMonthOnMonthGrowth;
    }

    public int getTotalPfm() {
        return totalPfm;
    }

    public String getVdate() {
        return vdate;
    }

    public void setBlcMonthOnMonthGrowth(float blcMonthOnMonthGrowth) {
        this.blcMonthOnMonthGrowth = blcMonthOnMonthGrowth;
    }

    public void setBlcPfm(int blcPfm) {
        this.blcPfm = blcPfm;
    }

    public void setDateUpdateTime(String dateUpdateTime) {
        this.dateUpdateTime = dateUpdateTime;
    }

    public void setLastMonthBlcPfm(int lastMonthBlcPfm) {
        this.lastMonthBlcPfm = lastMonthBlcPfm;
    }

    public void setLastMonthOpenPfm(int lastMonthOpenPfm) {
        this.lastMonthOpenPfm = lastMonthOpenPfm;
    }

    public void setLastMonthTotalPfm(int lastMonthTotalPfm) {
        this.LastMonthTotalPfm = lastMonthTotalPfm;
    }

    public void setOpenMonthOnMonthGrowth(float openMonthOnMonthGrowth) {
        this.openMonthOnMonthGrowth = openMonthOnMonthGrowth;
    }

    public void setOpenPfm(int openPfm) {
        this.openPfm = openPfm;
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

    public void setRecvFinishRate(float recvFinishRate) {
        this.recvFinishRate = recvFinishRate;
    }

    public void setTaskFinishRate(float taskFinishRate) {
        this.taskFinishRate = taskFinishRate;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public void setTotalMonthOnMonthGrowth(float totalMonthOnMonthGrowth) {
        this.totalMonthOnMonthGrowth = totalMonthOnMonthGrowth;
    }

    public void setTotalPfm(int totalPfm) {
        this.totalPfm = totalPfm;
    }

    public void setVdate(String vdate) {
        this.vdate = vdate;
    }

    /**
     * Prints only the amounts and the update time; the organization, the date, the rates and the
     * growth values are left out, so log lines from this method cannot tell two organizations
     * apart.
     */
    @Override
    public String toString() {
        return "BiMutilBarKTinfo [blcPfm=" + blcPfm + ", openPfm=" + openPfm
                + ", lastMonthBlcPfm=" + lastMonthBlcPfm
                + ", lastMonthOpenPfm=" + lastMonthOpenPfm
                + ", LastMonthTotalPfm=" + LastMonthTotalPfm + ", totalPfm="
                + totalPfm + ", dateUpdateTime=" + dateUpdateTime + "]";
    }
}
