/*
 * Holds one organisation's figures broken out by period as a serializable bean, every value a
 * String: amounts for day, month, quarter and year, qoq figures for the same four periods, yoy
 * figures for day, month and quarter, and fulfil rates for month and quarter. The isSubItem flag
 * and the nextPfm and subPfm lists of further PfmDetail objects let rows nest, and both lists
 * start empty. SaleDetail extends it, inheriting every field and the Serializable marker.
 */
package com.dortefen.crm.bi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PfmDetail implements Serializable {
    private String serviceLine;
    /**
     * A String here, while OrgPfm holds serviceType as an int, so moving a value between the two
     * needs a conversion.
     */
    private String serviceType;
    private String orgId;
    private String orgName;
    private String orgNickName;
    /**
     * The qoq group runs from daily to yearly; the yoy group below stops at quarterly, so there is
     * no yearly yoy value to read.
     */
    private String qoqDaily;
    private String qoqMonthly;
    private String qoqQuarterly;
    private String qoqYearly;
    private String yoyDaily;
    private String yoyMonthly;
    private String yoyQuarterly;
    private String amountMonthly;
    private String amountDaily;
    private String amountQuarterly;
    private String amountYearly;

    private String fulfilRateMonthly;
    private String fulfilRateQuarterly;

    /**
     * Defaults to false; its accessors are isSubItem and setSubItem, the JavaBeans naming for a
     * boolean property.
     */
    private boolean isSubItem;

    public String getFulfilRateQuarterly() {
        return fulfilRateQuarterly;
    }

    public void setFulfilRateQuarterly(String fulfilRateQuarterly) {
        this.fulfilRateQuarterly = fulfilRateQuarterly;
    }

    public String getFulfilRateMonthly() {
        return fulfilRateMonthly;
    }

    public void setFulfilRateMonthly(String fulfilRateMonthly) {
        this.fulfilRateMonthly = fulfilRateMonthly;
    }

    public boolean isSubItem() {
        return isSubItem;
    }

    /**
     * The parameter name differs from the field, so the plain assignment sets the field without
     * needing this.
     */
    public void setSubItem(boolean subItem) {
        isSubItem = subItem;
    }

    /**
     * Though declared after several methods, these initialisers still run on every construction
     * before any constructor body, so both lists are never null on a fresh object.
     */
    private List<PfmDetail> nextPfm = new ArrayList<PfmDetail>();
    private List<PfmDetail> subPfm = new ArrayList<PfmDetail>();

    public String getAmountQuarterly() {
        return amountQuarterly;
    }

    public void setAmountQuarterly(String amountQuarterly) {
        this.amountQuarterly = amountQuarterly;
    }

    public String getServiceLine() {
        return serviceLine;
    }

    public void setServiceLine(String serviceLine) {
        this.serviceLine = serviceLine;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgNickName() {
        return orgNickName;
    }

    public void setOrgNickName(String orgNickName) {
        this.orgNickName = orgNickName;
    }

    public String getQoqDaily() {
        return qoqDaily;
    }

    public void setQoqDaily(String qoqDaily) {
        this.qoqDaily = qoqDaily;
    }

    public String getQoqMonthly() {
        return qoqMonthly;
    }

    public void setQoqMonthly(String qoqMonthly) {
        this.qoqMonthly = qoqMonthly;
    }

    public String getQoqQuarterly() {
        return qoqQuarterly;
    }

    public void setQoqQuarterly(String qoqQuarterly) {
        this.qoqQuarterly = qoqQuarterly;
    }

    public String getQoqYearly() {
        return qoqYearly;
    }

    public void setQoqYearly(String qoqYearly) {
        this.qoqYearly = qoqYearly;
    }

    public String getYoyDaily() {
        return yoyDaily;
    }

    public void setYoyDaily(String yoyDaily) {
        this.yoyDaily = yoyDaily;
    }

    public String getYoyMonthly() {
        return yoyMonthly;
    }

    public void setYoyMonthly(String yoyMonthly) {
        this.yoyMonthly = yoyMonthly;
    }

    public String getYoyQuarterly() {
        return yoyQuarterly;
    }

    public void setYoyQuarterly(String yoyQuarterly) {
        this.yoyQuarterly = yoyQuarterly;
    }

    public String getAmountMonthly() {
        return amountMonthly;
    }

    public void setAmountMonthly(String amountMonthly) {
        this.amountMonthly = amountMonthly;
    }

    public String getAmountDaily() {
        return amountDaily;
    }

    public void setAmountDaily(String amountDaily) {
        this.amountDaily = amountDaily;
    }

    public String getAmountYearly() {
        return amountYearly;
    }

    public void setAmountYearly(String amountYearly) {
        this.amountYearly = amountYearly;
    }

    public List<PfmDetail> getNextPfm() {
        return nextPfm;
    }

    /**
     * Stores the given list by reference, replacing the one built at construction; setSubPfm does
     * the same.
     */
    public void setNextPfm(List<PfmDetail> nextPfm) {
        this.nextPfm = nextPfm;
    }

    public List<PfmDetail> getSubPfm() {
        return subPfm;
    }

    public void setSubPfm(List<PfmDetail> subPfm) {
        this.subPfm = subPfm;
    }
}
