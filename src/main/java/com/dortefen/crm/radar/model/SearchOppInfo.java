/*
 * Serializable bean for one search result, holding six String fields. getSaveInfo packs four of
 * them into one '|'-joined line.
 */
package com.dortefen.crm.radar.model;

import java.io.Serializable;

public class SearchOppInfo implements Serializable {
    private static final long serialVersionUID = 112132135L;
    private String contact;
    private String customerName;
    private String libraryType;
    private String ownerId;
    private String phone;
    private String uid;

    public String getContact() {
        return contact;
    }

    public String getCustomerName() {
        return customerName;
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

    public String getSaveInfo() {
        // Joins uid, customerName, contact and phone with '|', leaving libraryType and ownerId
        // out. Only customerName becomes "" when null; the others print as "null". Example: uid
        // "u1", no name, contact "c1" and phone "123" give u1||c1|123. A '|' inside any field is
        // not escaped, so splitting the result may yield more than four parts.
        String result = this.uid + "|"
                + ((this.customerName == null) ? "" : this.customerName) + "|"
                + this.contact + "|" + this.phone;
        return result;
    }

    public String getUid() {
        return uid;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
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

    public void setUid(String uid) {
        this.uid = uid;
    }

}
