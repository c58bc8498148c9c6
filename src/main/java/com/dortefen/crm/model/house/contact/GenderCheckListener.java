/*
 * Turns gender radio checks into the contact's gender code: "1" for male, "2" for female; other
 * ids leave it unchanged. It writes into the activity's current contact object.
 */
package com.dortefen.crm.model.house.contact;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.dortefen.crm.R;

class GenderCheckListener implements OnCheckedChangeListener {
	final ContactNewActivity activity;

	GenderCheckListener(ContactNewActivity ca) {
		activity = ca;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.wuba_house_contact_add_gender_male:
			activity.contact.gender = "1";
			break;
		case R.id.wuba_house_contact_add_gender_female:
			activity.contact.gender = "2";
			break;
		}		
	}

}
