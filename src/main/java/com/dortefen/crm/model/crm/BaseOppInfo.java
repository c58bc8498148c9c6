/*
 * Holds the six string fields shown for one opportunity in a list row, each null until set and
 * stored as given. toString turns them into a JSON object with one key per field. It swaps every
 * null for an empty string, so consumers always receive all six keys as strings.
 */
package com.dortefen.crm.model.crm;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 首页列表数据
 *
 */
public class BaseOppInfo implements Serializable {
    /**
     * The fixed version id keeps serialized rows compatible across recompiles; changing it breaks
     * reading previously serialized data.
     */
    private static final long serialVersionUID = 3925851915859295169L;
    /**
     * 商机阶段
     */
    private String opportunityStage = null;
    /**
     * 商机名称
     */
    private String opportunityName = null;
    /**
     * 商机id
     */
    private String opportunityId = null;
    /**
     * 客户名称
     */
    private String customerName = null;
    /**
     * 商机库分类
     */

    private String libraryType = null;

    /**
     * 刷新时间
     */
    private String refreshTime = null;

    public String getCustomerName() {
        return customerName;
    }

    public String getLibraryType() {
        return libraryType;
    }

    public String getOpportunityId() {
        return opportunityId;
    }

    public String getOpportunityName() {
        return opportunityName;
    }

    public String getOpportunityStage() {
        return opportunityStage;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setLibraryType(String libraryType) {
        this.libraryType = libraryType;
    }

    public void setOpportunityId(String opportunityId) {
        this.opportunityId = opportunityId;
    }

    public void setOpportunityName(String opportunityName) {
        this.opportunityName = opportunityName;
    }

    public void setOpportunityStage(String opportunityStage) {
        this.opportunityStage = opportunityStage;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    @Override
    public String toString() {
        // For example, with only opportunityId set to "42", the result has "opportunityId":"42"
        // and each of the other five keys mapped to "", never a missing key or a JSON null.
        JSONObject json = new JSONObject();
        json.put("opportunityStage", this.opportunityStage != null ? this.opportunityStage : "");
        json.put("opportunityName", this.opportunityName != null ? this.opportunityName : "");
        json.put("opportunityId", this.opportunityId != null ? this.opportunityId : "");
        json.put("customerName", this.customerName != null ? this.customerName : "");
        json.put("libraryType", this.libraryType != null ? this.libraryType : "");
        json.put("refreshTime", this.refreshTime != null ? this.refreshTime : "");
        return json.toString();
    }

}
