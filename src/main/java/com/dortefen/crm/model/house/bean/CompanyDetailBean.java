/*
 * Groups a company's base record with its business items, contacts and a store name into one
 * Serializable object.
 */
package com.dortefen.crm.model.house.bean;

import java.io.Serializable;
import java.util.List;

public class CompanyDetailBean implements Serializable {
    public CompanyBaseBean base;
    public List<CompanyBizBean> companyBizs;
    public List<ContactBean> contacts;
    public String storeName;

}
