/*
 * Extends PoiDetailInfo with a business time, product line id, city id and an integer tag, and
 * makes the class Serializable. copy builds a fresh instance property by property through the
 * getters and setters. toString writes the same set of properties out as a JSON object string. A
 * field added here has to be added to both methods, or it will be lost when copying and left out
 * of the printed form.
 */
package com.dortefen.crm.model.crm;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class LibraryOpportunitiy extends PoiDetailInfo implements Serializable{

    /**
     * Fixed Java serialization version id; changing it makes previously serialized instances fail
     * to deserialize.
     */
    private static final long serialVersionUID = 326386105070038913L;

    private String businessTime;

    private String productLineId;

    private String cityId;

    /**
     * Tag read by toBeReleased: only the value 1 counts, and the default 0 does not.
     */
    private int tbrTag;

    public LibraryOpportunitiy() {

    }

    /**
     * Always returns a new instance; a null argument yields one with every field at its default.
     * Values are assigned directly rather than cloned, so source and copy share the same String
     * objects.
     */
    public static LibraryOpportunitiy copy(LibraryOpportunitiy o) {
        LibraryOpportunitiy opportunitiy = new LibraryOpportunitiy();
        if (o != null) {
            opportunitiy.setCustomerName(o.getCustomerName());
            opportunitiy.setDistance(o.getDistance());
            opportunitiy.setLatitude(o.getLatitude());
            opportunitiy.setLibraryType(o.getLibraryType());
            opportunitiy.setLongitude(o.getLongitude());
            opportunitiy.setOpportunityAddress(o.getOpportunityAddress());
            opportunitiy.setOpportunityId(o.getOpportunityId());
            opportunitiy.setOpportunityName(o.getOpportunityName());
            opportunitiy.setOpportunityStage(o.getOpportunityStage());
            opportunitiy.setOwnerId(o.getOwnerId());
            opportunitiy.setRefreshTime(o.getRefreshTime());
            // Only the properties named in these calls are carried over; these last four are the
            // fields declared in this class itself.
            opportunitiy.setBusinessTime(o.getBusinessTime());
            opportunitiy.setProductLineId(o.getProductLineId());
            opportunitiy.setCityId(o.getCityId());
            opportunitiy.setTbrTag(o.getTbrTag());
        }
        return opportunitiy;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public String getCityId() {
        return cityId;
    }

    public String getProductLineId() {
        return productLineId;
    }

    public int getTbrTag() {
        return tbrTag;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setProductLineId(String productLineId) {
        this.productLineId = productLineId;
    }

    public void setTbrTag(int tbrTag) {
        this.tbrTag = tbrTag;
    }

    /**
     * True only when tbrTag is exactly 1; 0, 2 or -1 all give false.
     */
    public boolean toBeReleased() {
        return tbrTag == 1;
    }

    @Override
    public String toString() {
        // Each null value is written as an empty string, so these keys always appear in the
        // output; distance and tbrTag are put without a null check.
        JSONObject object = new JSONObject();
        object.put("opportunityStage", getOpportunityStage() != null ? getOpportunityStage() : "");
        object.put("opportunityName", getOpportunityName() != null ? getOpportunityName() : "");
        object.put("opportunityId", getOpportunityId() != null ? getOpportunityId() : "");
        object.put("customerName", getCustomerName() != null ? getCustomerName() : "");
        object.put("libraryType", getLibraryType() != null ? getLibraryType() : "");
        object.put("refreshTime", getRefreshTime() != null ? getRefreshTime() : "");
        object.put("opportunityAddress", getOpportunityAddress() != null ? getOpportunityAddress() : "");
        object.put("longitude", getLongitude() != null ? getLongitude() : "");
        object.put("latitude", getLatitude() != null ? getLatitude() : "");
        object.put("ownerId", getOwnerId() != null ? getOwnerId() : "");
        object.put("distance", getDistance());
        object.put("businessTime", businessTime != null ? businessTime : "");
        object.put("productLineId", productLineId != null ? productLineId : "");
        object.put("cityId", cityId != null ? cityId : "");
        // Goes in as a number, e.g. {"tbrTag":1}, not as a quoted string.
        object.put("tbrTag", tbrTag);
        return object.toJSONString();
    }
}
