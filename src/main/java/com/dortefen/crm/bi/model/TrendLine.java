/*
 * Serializable holder that pairs one organisation's id, name and nickname with its list of OrgPfm
 * records.
 */
package com.dortefen.crm.bi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrendLine implements Serializable{
    
    private String orgId;
    private String orgName;
    private String orgNickName;
    /**
     * Starts as an empty list, so getTrendData returns a non-null list that callers can add to
     * until setTrendData replaces it, possibly with null.
     */
    private List<OrgPfm> trendData = new ArrayList<OrgPfm>();
    
    public String getOrgId() {
        return orgId;
    }
    public String getOrgName() {
        return orgName;
    }
    public String getOrgNickName() {
        return orgNickName;
    }
    public List<OrgPfm> getTrendData() {
        return trendData;
    }
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
    public void setOrgNickName(String orgNickName) {
        this.orgNickName = orgNickName;
    }
    public void setTrendData(List<OrgPfm> trendData) {
        this.trendData = trendData;
    }
}
