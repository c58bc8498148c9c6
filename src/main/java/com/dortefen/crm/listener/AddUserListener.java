package com.dortefen.crm.listener;

import com.dortefen.crm.model.crm.Contact;

/**
 * Called to phone a contact; phoneType is "phone_type_mobile", "phone_type_tel" or null.
 */
public interface AddUserListener {

    void onCallContact(Contact contact, String phoneType);
}
