/*
 * Event pairing a base record with a contact; both are set once in the constructor and are only
 * read back through the two getters.
 */
package com.dortefen.crm.radar.action;

import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.model.crm.Contact;

public class RelationFromLibEvent {

    private BaseInfo info;
    private Contact contactInfo;

    public RelationFromLibEvent(BaseInfo baseInfo, Contact contact) {
        info = baseInfo;
        contactInfo = contact;
    }

    public Contact getContactInfo() {
        return contactInfo;
    }

    public BaseInfo getInfo() {
        return info;
    }
}
