/*
 * Carries the details of one nearby opportunity as strings plus a view count, and converts them to
 * the other forms the app uses. The CREATOR and writeToParcel pair serialises the fields for
 * Android parcels, and copy makes a field-by-field duplicate. getLatLng builds a Baidu map
 * coordinate from the text latitude and longitude, while toOppDetailBean and toOpportunityBean map
 * the fields onto the two bean types. Coordinates are kept as text, so each conversion that needs
 * numbers parses them itself, and the two parsing methods treat bad input differently.
 */
package com.dortefen.crm.nearbyopp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.dortefen.crm.nearbyopp.bean.OppDetailBean;
import com.dortefen.crm.so.bean.OpportunityBean;

public class OppDetails implements Parcelable {

    String uid = null;

    String distance = null;

    String ownerId = null;

    String oppName = null;

    String refreshTime = null;

    String libraryType = null;

    String oppAddr = null;

    String longitude = null;

    String latitude = null;
    
    String cityId = null;

    String productLineId = null;

    String industry = null;

    String lastReleasedTime = null;

    String bindingTime = null;

    String opportunityStage = null;

    String phoneNo = null;

    /**
     * Defaults to an empty string rather than null, unlike the other strings; a parcel round trip
     * still restores whatever was written, including null.
     */
    String oppType = "";
    
    /**
     * Neither written to the parcel nor set by copy, so it is null in objects created by either;
     * only toOppDetailBean passes it on.
     */
    private String oppSource = null;

    /**
     * Starts at 0 and is written as an int, between oppType and cityId in the parcel.
     */
    int viewCount = 0;

    public static final Parcelable.Creator<OppDetails> CREATOR = new Parcelable.Creator<OppDetails>() {

        public OppDetails createFromParcel(Parcel source) {
            // Fields are read in exactly the order writeToParcel writes them, which differs from
            // their declaration order; adding a field means inserting the read and the write at
            // the same position, or every later value lands in the wrong field.
            OppDetails _OppDetails = new OppDetails();
            _OppDetails.uid = source.readString();
            _OppDetails.distance = source.readString();
            _OppDetails.ownerId = source.readString();
            _OppDetails.oppName = source.readString();
            _OppDetails.refreshTime = source.readString();
            _OppDetails.libraryType = source.readString();
            _OppDetails.oppAddr = source.readString();
            _OppDetails.longitude = source.readString();
            _OppDetails.latitude = source.readString();
            _OppDetails.opportunityStage = source.readString();
            _OppDetails.phoneNo = source.readString();
            _OppDetails.oppType = source.readString();
            // viewCount is the only int; reading it with readString, or moving it, would misalign
            // all the strings that follow.
            _OppDetails.viewCount = source.readInt();
               _OppDetails.cityId = source.readString();
            _OppDetails.productLineId = source.readString();
            _OppDetails.industry = source.readString();
            _OppDetails.lastReleasedTime = source.readString();
            _OppDetails.bindingTime = source.readString();
            return _OppDetails;
        }

        public OppDetails[] newArray(int size) {
            return new OppDetails[size];
        }
    };

    /**
     * Returns null for a null source; otherwise a new object whose strings are the same references
     * as in src.
     */
    public static OppDetails copy(OppDetails src) {
        OppDetails dest = null;
        if (src == null) {
            return dest;
        }
        dest = new OppDetails();
        dest.setUid(src.getUid());
        dest.setCityId(src.getCityId());
        dest.setOwnerId(src.getOwnerId());
        dest.setOppName(src.getOppName());
        dest.setOppAddr(src.getOppAddr());
        dest.setPhoneNo(src.getPhoneNo());
        dest.setOppType(src.getOppType());
        dest.setDistance(src.getDistance());
        dest.setLatitude(src.getLatitude());
        dest.setIndustry(src.getIndustry());
        dest.setLongitude(src.getLongitude());
        dest.setViewCount(src.getViewCount());
        dest.setRefreshTime(src.getRefreshTime());
        dest.setLibraryType(src.getLibraryType());
        dest.setProductLineId(src.getProductLineId());
        dest.setOpportunityStage(src.getOpportunityStage());
        // bindingTime and oppSource are not set here, so they stay null in the copy.
        dest.setLastReleasedTime(src.getLastReleasedTime());
        return dest;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBindingTime() {
        return bindingTime;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDistance() {
        return distance;
    }

    public String getIndustry() {
        return industry;
    }

    public String getLastReleasedTime() {
        return lastReleasedTime;
    }

    public LatLng getLatLng() {
        // Throws NullPointerException when latitude or longitude is null and NumberFormatException
        // when either is not numeric; for example latitude "31.2" and longitude "121.5" give a
        // LatLng of (31.2, 121.5).
        double latitudeD = Double.parseDouble(latitude);
        double longitudeD = Double.parseDouble(longitude);
        // LatLng takes latitude first, then longitude.
        return new LatLng(latitudeD, longitudeD);
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLibraryType() {
        return libraryType;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOppAddr() {
        return oppAddr;
    }

    public String getOppName() {
        return oppName;
    }

    public String getOppSource() {
        return oppSource;
    }

    public String getOppType() {
        return oppType;
    }

    public String getOpportunityStage() {
        return opportunityStage;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getProductLineId() {
        return productLineId;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public String getUid() {
        return uid;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setBindingTime(String bindingTime) {
        this.bindingTime = bindingTime;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setLastReleasedTime(String lastReleasedTime) {
        this.lastReleasedTime = lastReleasedTime;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLibraryType(String libraryType) {
        this.libraryType = libraryType;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOppAddr(String oppAddr) {
        this.oppAddr = oppAddr;
    }

    public void setOppName(String oppName) {
        this.oppName = oppName;
    }

    public void setOppSource(String oppSource) {
        this.oppSource = oppSource;
    }

    public void setOppType(String oppType) {
        this.oppType = oppType;
    }

    public void setOpportunityStage(String opportunityStage) {
        this.opportunityStage = opportunityStage;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setProductLineId(String productLineId) {
        this.productLineId = productLineId;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public OppDetailBean toOppDetailBean() {
        // Copies every field, including oppSource and bindingTime, by direct field assignment.
        OppDetailBean oppDetailBean = new OppDetailBean();
        oppDetailBean.phoneNo = phoneNo;
        oppDetailBean.uid = uid;
        oppDetailBean.distance = distance;
        oppDetailBean.oppType = oppType;
        oppDetailBean.oppName = oppName;
        oppDetailBean.oppAddr = oppAddr;
        oppDetailBean.oppSource = oppSource;
        oppDetailBean.longitude = longitude;
        oppDetailBean.latitude = latitude;
        oppDetailBean.refreshTime = refreshTime;
        oppDetailBean.libraryType = libraryType;
        oppDetailBean.opportunityStage = opportunityStage;
        oppDetailBean.ownerId = ownerId;
        oppDetailBean.productLineId = productLineId;
        oppDetailBean.industry = industry;
        oppDetailBean.cityId = cityId;
        oppDetailBean.viewCount = viewCount;
        oppDetailBean.lastReleasedTime = lastReleasedTime;
        oppDetailBean.bindingTime = bindingTime;
        return oppDetailBean;
    }
    
    public OpportunityBean toOpportunityBean() {
        // Only name, phone, address and coordinates come from this object; customer type and
        // source are fixed at "1" and the contact name is empty.
        OpportunityBean opportunityBean = new OpportunityBean();
        opportunityBean.setCompanyName(oppName);
        opportunityBean.setCustomerType("1");
        opportunityBean.setPhoneNo(phoneNo);
        opportunityBean.setContactName("");
        opportunityBean.setAddr(oppAddr);
        opportunityBean.setSource("1");
        try {
            // If either value fails to parse, both coordinates become -1; for example latitude
            // "31.2" with a null longitude first sets latitude to 31.2, then the failure on
            // longitude resets both to -1.
            opportunityBean.setLatitude(Float.parseFloat(latitude));
            opportunityBean.setLongitude(Float.parseFloat(longitude));
        } catch (Exception e) {
            opportunityBean.setLatitude(-1f);
            opportunityBean.setLongitude(-1f);
        }
        return opportunityBean;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror createFromParcel; oppSource is left out, so it is lost across a
        // parcel round trip.
        dest.writeString(uid);
        dest.writeString(distance);
        dest.writeString(ownerId);
        dest.writeString(oppName);
        dest.writeString(refreshTime);
        dest.writeString(libraryType);
        dest.writeString(oppAddr);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(opportunityStage);
        dest.writeString(phoneNo);
        dest.writeString(oppType);
        dest.writeInt(viewCount);
        dest.writeString(cityId);
        dest.writeString(productLineId);
        dest.writeString(industry);
        dest.writeString(lastReleasedTime);
        dest.writeString(bindingTime);
    }
}
