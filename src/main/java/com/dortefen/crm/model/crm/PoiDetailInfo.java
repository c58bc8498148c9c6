/*
 * Extends the base opportunity record with an address, a distance, an owner id and coordinates
 * kept as strings. copy builds a fresh instance by passing each field, base-class ones included,
 * through setters. getLatLng turns the two coordinate strings into a map coordinate, and toString
 * renders the fields as JSON text.
 */
package com.dortefen.crm.model.crm;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;

public class PoiDetailInfo extends BaseOppInfo {

    private static final long serialVersionUID = -7060210544600464481L;
    private String opportunityAddress = null;
    private float distance = 0;
    private String latitude = null;
    private String longitude = null;
    private String ownerId = null;

    /**
     * Returns null for null input. The result is always a plain PoiDetailInfo, so for a subclass
     * instance any fields declared only in the subclass are not carried across.
     */
    public static PoiDetailInfo copy(final PoiDetailInfo poiInfo) {
        PoiDetailInfo info = null;
        if (poiInfo != null) {
            info = new PoiDetailInfo();
            info.setCustomerName(poiInfo.getCustomerName());
            info.setDistance(poiInfo.getDistance());
            info.setLatitude(poiInfo.getLatitude());
            info.setLibraryType(poiInfo.getLibraryType());
            info.setLongitude(poiInfo.getLongitude());
            info.setOpportunityAddress(poiInfo.getOpportunityAddress());
            info.setOpportunityId(poiInfo.getOpportunityId());
            info.setOpportunityName(poiInfo.getOpportunityName());
            info.setOpportunityStage(poiInfo.getOpportunityStage());
            info.setOwnerId(poiInfo.getOwnerId());
            info.setRefreshTime(poiInfo.getRefreshTime());
        }
        return info;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Parses both strings on every call. A null coordinate makes Double.parseDouble throw
     * NullPointerException and non-numeric text throws NumberFormatException, so both coordinates
     * must be set first.
     */
    public LatLng getLatLng() {
        double lat = Double.parseDouble(latitude);
        double lon = Double.parseDouble(longitude);
        return new LatLng(lat, lon);
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOpportunityAddress() {
        return opportunityAddress;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOpportunityAddress(String opportunityAddress) {
        this.opportunityAddress = opportunityAddress;
    }


    public void setOwnerId(final String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Null string fields are written as empty strings, so every key is present, while distance
     * goes in as a number. For example, if every string field is null and distance is 1.5, the
     * output has ten empty-string values and distance 1.5.
     */
    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        object.put("opportunityStage", (getOpportunityStage() != null ? getOpportunityStage() : ""));
        object.put("opportunityName", (getOpportunityName() != null ? getOpportunityName() : ""));
        object.put("opportunityId", (getOpportunityId() != null ? getOpportunityId() : ""));
        object.put("customerName", (getCustomerName() != null ? getCustomerName() : ""));
        object.put("libraryType", (getLibraryType() != null ? getLibraryType() : ""));
        object.put("refreshTime", (getRefreshTime() != null ? getRefreshTime() : ""));
        object.put("opportunityAddress", (opportunityAddress != null ? opportunityAddress : ""));
        object.put("longitude", (longitude != null ? longitude : ""));
        object.put("latitude", (latitude != null ? latitude : ""));
        object.put("ownerId", (ownerId != null ? ownerId : ""));
        object.put("distance", distance);

        return object.toJSONString();
    }
}
