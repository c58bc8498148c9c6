/*
 * Holds one salesman's id, names and three figures as Strings, for SalesSortComparator to rank.
 */
package com.dortefen.crm.bi.model;

import java.io.Serializable;

public class SalesPfm implements Serializable {
    private String salesmanId;
    private String salesmanName;
    private String salesmanRealName;
    /**
     * Sorted by parsing with the pattern ###,###,###.##, so grouped text such as 1,234 is read as
     * 1234, while "—" ranks below every number.
     */
    private String amount;
    /**
     * Sorted with Integer.parseInt, so it must be a plain integer or one of "—", "-∞" or "+∞"; yoy
     * follows the same rule.
     */
    private String qoq;
    private String yoy;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getQoq() {
        return qoq;
    }

    public void setQoq(String qoq) {
        this.qoq = qoq;
    }

    public String getSalesmanId() {
        return salesmanId;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public String getSalesmanRealName() {
        return salesmanRealName;
    }

    public void setSalesmanRealName(String salesmanRealName) {
        this.salesmanRealName = salesmanRealName;
    }

    public String getYoy() {
        return yoy;
    }

    public void setYoy(String yoy) {
        this.yoy = yoy;
    }
}
