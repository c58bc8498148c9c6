/*
 * Holds one salesman's detail figures as Strings: amount, amountTask, fulfil, qoq and yoy, plus
 * amountLastMonthly and amountLastYearly. Nothing is derived; each getter returns just what its
 * setter stored, so qoq and yoy are not worked out from the last-period amounts and must arrive
 * already filled in.
 */
package com.dortefen.crm.bi.model;

import java.io.Serializable;

public class SalesPfmDetail implements Serializable {

    private String qoq;
    private String yoy;
    private String amount;
    /**
     * Starts null like every field here; the object is Serializable, so all seven Strings travel
     * together when it is written out.
     */
    private String amountTask;
    private String fulfil;
    private String amountLastMonthly;
    private String amountLastYearly;

    public String getAmountLastMonthly() {
        return amountLastMonthly;
    }

    public void setAmountLastMonthly(String amountLastMonthly) {
        this.amountLastMonthly = amountLastMonthly;
    }

    public String getAmountLastYearly() {
        return amountLastYearly;
    }

    public void setAmountLastYearly(String amountLastYearly) {
        this.amountLastYearly = amountLastYearly;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountTask() {
        return amountTask;
    }

    public void setAmountTask(String amountTask) {
        this.amountTask = amountTask;
    }

    public String getFulfil() {
        return fulfil;
    }

    public void setFulfil(String fulfil) {
        this.fulfil = fulfil;
    }

    public String getQoq() {
        return qoq;
    }

    public void setQoq(String qoq) {
        this.qoq = qoq;
    }

    public String getYoy() {
        return yoy;
    }

    public void setYoy(String yoy) {
        this.yoy = yoy;
    }
}
