/*
 * Adds a salesman's id, name and real name to PfmDetail, so one object carries every inherited
 * period figure and child list alongside the person it refers to; it is Serializable through its
 * parent.
 */
package com.dortefen.crm.bi.model;

public class SaleDetail extends PfmDetail{
    private String salesmanId;
    private String salesmanName;
    private String salesmanRealName;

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
}
