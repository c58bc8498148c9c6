/*
 * Decides how to call a contact picked on the opportunity detail screen: through a free
 * call-center confirmation, or by dialing the contact's mobile number directly.
 */
package com.dortefen.crm.activity;

import com.dortefen.crm.listener.AddUserListener;
import com.dortefen.crm.model.crm.CallCenter;
import com.dortefen.crm.model.crm.Contact;

class CallActionListener implements AddUserListener {

	final OppDetailAcrivityNew activity;

	CallActionListener(OppDetailAcrivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onCallContact(Contact contact, String customerId) {
		// Library types 5 and 6 go through the call center unless in watch mode
		if (((activity.libType == 6) || (activity.libType == 5)) && !activity.memberWatchMode) {
			// The call-center request takes the phone number from the contact and the city and
			// names from the activity's opportunityInfo. The customer name fills both the company
			// and customer fields.
			CallCenter callCenter = new CallCenter();
			callCenter.setCellPhoneNum(contact.getMobilePhone());
			callCenter.setCityId(activity.opportunityInfo.getCityId());
			callCenter.setCityname(activity.opportunityInfo.getCityName());
			callCenter.setCompanyName(activity.opportunityInfo.getCustomerName());
			callCenter.setCustomerName(activity.opportunityInfo.getCustomerName());
			activity.confirmFreeCall(callCenter);
		} else {
			activity.dialPhone(contact.getMobilePhone());
		}
	}
}
