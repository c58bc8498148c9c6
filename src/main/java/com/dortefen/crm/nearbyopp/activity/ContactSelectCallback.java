/*
 * Chooses how to call a contact picked on the opportunity detail screen. For library types 5 or 6,
 * when the activity is not in member-watch mode, it builds a CallCenter request from the contact's
 * mobile number and the opportunity's city and customer name. Every other case dials the mobile
 * number directly.
 */
package com.dortefen.crm.nearbyopp.activity;

import com.dortefen.crm.listener.AddUserListener;
import com.dortefen.crm.model.crm.CallCenter;
import com.dortefen.crm.model.crm.Contact;

class ContactSelectCallback implements AddUserListener
{

    final OppCRMDetailAcrivity activity;

    ContactSelectCallback(OppCRMDetailAcrivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCallContact(Contact contact, String phoneType)
    {
        if((activity.libType == 6 || activity.libType == 5) && !activity.memberWatchMode) {
            CallCenter callCenter = new CallCenter();
            callCenter.setCellPhoneNum(contact.getMobilePhone());
            callCenter.setCityId(activity.baseInfo.getCityId());
            callCenter.setCityname(activity.baseInfo.getCityName());
            // The customer name fills both the company and the customer fields.
            callCenter.setCompanyName(activity.baseInfo.getCustomerName());
            callCenter.setCustomerName(activity.baseInfo.getCustomerName());
            activity.startCallCenter(callCenter);
        } else {
            activity.dialPhone(contact.getMobilePhone());
        }
    }
}
