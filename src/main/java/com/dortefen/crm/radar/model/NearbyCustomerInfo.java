/*
 * Serializable bean for one customer entry that carries a distance value along with city, contact,
 * phone, library type, owner and product line fields. Every field is a String with a plain getter
 * and setter, so nothing is parsed, validated or defaulted beyond null.
 */
package com.dortefen.crm.radar.model;

import java.io.Serializable;

public class NearbyCustomerInfo implements Serializable {
    private static final long serialVersionUID = 9145671202152076536L;
    private String city;
    /**
     * city and cityId are stored independently; nothing here keeps the name matching the id.
     */
    private String cityId;
    private String contact;
    private String customerName;
    /**
     * distance is kept as text, so comparing it as a string does not order it numerically: "10"
     * sorts before "9". Parse it before sorting by size.
     */
    private String distance;
    private String libraryType;
    private String ownerId;
    private String phone;
    private String productLine;
    /**
     * productLine and productLineId are set separately, and a mismatch between them is not
     * detected here.
     */
    private String productLineId;
    /**
     * equals and hashCode are not overridden, so two instances with the same uid remain distinct
     * objects in sets and maps.
     */
    private String uid;
    public String getCity() {
        return city;
    }
    public String getCityId() {
        return cityId;
    }

    public String getContact() {
        return contact;
    }


    public String getCustomerName() {
        return customerName;
    }


    public String getDistance() {
        return distance;
    }


    public String getLibraryType() {
        return libraryType;
    }


    public String getOwnerId() {
        return ownerId;
    }


    public String getPhone() {
        return phone;
    }


    public String getProductLine() {
        return productLine;
    }


    public String getProductLineId() {
        return productLineId;
    }


    public String getUid() {
        return uid;
    }


    public void setCity(String city) {
        this.city = city;
    }


    public void setCityId(String cityId) {
        this.cityId = cityId;
    }


    public void setContact(String contact) {
        this.contact = contact;
    }


    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }


    public void setDistance(String distance) {
        this.distance = distance;
    }


    public void setLibraryType(String libraryType) {
        this.libraryType = libraryType;
    }


    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }


    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }


    public void setProductLineId(String productLineId) {
        this.productLineId = productLineId;
    }


    public void setUid(String uid) {
        this.uid = uid;
    }

}
