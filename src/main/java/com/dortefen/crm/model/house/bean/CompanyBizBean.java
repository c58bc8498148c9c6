/*
 * Holds one business item of a company with its site; getServiceName returns bizItemName
 * unchanged, null included, without adding the site.
 */
package com.dortefen.crm.model.house.bean;

import java.io.Serializable;

public class CompanyBizBean implements Serializable {

    public String site;
    public String siteName;
    public String bizItems;
    public String bizItemName;

    public String getServiceName() {
        return bizItemName;
    }
}
