/*
 * Holds the figures for one bar of a bar chart for one organization and date. It keeps the target
 * count, the receipt totals for this month and last month, the completion rate, the share of the
 * total and the month-on-month growth as plain fields. No getter computes or checks anything, so
 * related values such as the growth and the two receipt totals stay consistent only if the caller
 * sets them that way.
 */
package com.dortefen.crm.model.bi;

import java.io.Serializable;

/**
 * 柱状图数据类
 */
public class BiBarHKInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling; changing it
     * makes data serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 5136789137096250120L;
    // 机构id
    private String orgId;
    // 机构名称
    private String orgName;
    // 日期
    private String vdate;
    // 目标数
    private int taskNum;
    // 回款完成率
    private float recvFinishRate;
    // 业绩占比
    private float rateForTotal;
    // 业绩总额
    private int totalPfm;
    // 回款总额
    private int recvAmount;
    // 上月回款总额
    private int lastMonthRecvAmout;
    // 环比
    private float monthOnMonthGrowth;
    // 数据更新时间
    private String dateUpdateTime;

    public String getDateUpdateTime() {
        return dateUpdateTime;
    }

    /**
     * Under JavaBeans naming this getter and its setter define the property lastMonthRecvAmout
     * with that spelling, so code that maps by property name must use it as written.
     */
    public int getLastMonthRecvAmout() {
        return lastMonthRecvAmout;
    }

    /**
     * The growth rate is only stored; nothing here derives it from recvAmount and
     * lastMonthRecvAmout.
     */
    public float getMonthOnMonthGrowth() {
        return monthOnMonthGrowth;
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

    public float getRecvFinishRate() {
        return recvFinishRate;
    }

    public int getTaskNum() {
        return taskNum;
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

    public void setLastMonthRecvAmout(int lastMonthRecvAmout) {
        this.lastMonthRecvAmout = lastMonthRecvAmout;
    }

    public void setMonthOnMonthGrowth(float monthOnMonthGrowth) {
        this.monthOnMonthGrowth = monthOnMonthGrowth;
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

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public void setTotalPfm(int totalPfm) {
        this.totalPfm = totalPfm;
    }

    public void setVdate(String vdate) {
        this.vdate = vdate;
    }


}
