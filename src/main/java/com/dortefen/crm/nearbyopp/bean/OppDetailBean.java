package com.dortefen.crm.nearbyopp.bean;

import java.io.Serializable;

import com.dortefen.crm.so.bean.OpportunityBean;

/**
 * Opportunity detail as the nearby-opportunity server sends it (bound by fastjson to the public
 * fields) and handed between screens as a Serializable extra.
 */
public class OppDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String uid;
    public String distance;
    public String ownerId;
    public String oppName;
    public String refreshTime;
    public String libraryType;
    public String oppAddr;
    public String longitude;
    public String latitude;
    public String cityId;
    public String productLineId;
    public String industry;
    public String lastReleasedTime;
    public String bindingTime;
    public String opportunityStage;
    public String phoneNo;
    public String oppType;
    public String oppSource;
    public int viewCount;

    /**
     * Builds a search bean with fixed customer type "1" and source "1"; coordinates that cannot be
     * parsed, null included, become -1 for both latitude and longitude.
     */
    public OpportunityBean toOpportunityBean() {
        OpportunityBean opportunityBean = new OpportunityBean();
        opportunityBean.setCompanyName(oppName);
        opportunityBean.setCustomerType("1");
        opportunityBean.setPhoneNo(phoneNo);
        opportunityBean.setContactName("");
        opportunityBean.setAddr(oppAddr);
        opportunityBean.setSource("1");
        try {
            opportunityBean.setLatitude(Float.parseFloat(latitude));
            opportunityBean.setLongitude(Float.parseFloat(longitude));
        } catch (Exception e) {
            opportunityBean.setLatitude(-1f);
            opportunityBean.setLongitude(-1f);
        }
        return opportunityBean;
    }
}
