/*
 * Holds one store business item with its site and builds display strings from them. It can be
 * cloned and converted into the company-side CompanyBizBean.
 */
package com.dortefen.crm.model.house.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class StoreBizBean implements Serializable, Cloneable {
    public String site;
    public String siteName;
    public String bizItems;
    public String bizItemName;

    @Override
    public StoreBizBean clone() throws CloneNotSupportedException {
        return (StoreBizBean) super.clone();
    }

    public String getServiceName() {
        String serviceName = TextUtils.isEmpty(bizItemName) ? "" : bizItemName;
        if (!TextUtils.isEmpty(siteName)) {
            serviceName += "/" + siteName;
        }
        return serviceName;
    }

    public String getSortServiceName() {
        String serviceName = TextUtils.isEmpty(bizItemName) ? "" : bizItemName;
        // Keeps only the text before the first "/". For example, bizItemName "A/C" with siteName
        // "B" gives "A/B", and an empty bizItemName gives just "/B".
        String[] item = serviceName.split("/");
        serviceName = item[0];
        if (!TextUtils.isEmpty(siteName)) {
            serviceName += "/" + siteName;
        }
        return serviceName;
    }

    public CompanyBizBean toCompany() {
        CompanyBizBean companyBizBean = new CompanyBizBean();
        companyBizBean.bizItemName = bizItemName;
        companyBizBean.bizItems = bizItems;
        companyBizBean.siteName = siteName;
        companyBizBean.site = site;
        return companyBizBean;
    }
}
