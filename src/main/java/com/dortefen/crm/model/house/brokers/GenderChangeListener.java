/*
 * Keeps BrokersEditActivity's gender string in step with the radio buttons: male gives "1", female
 * gives "2", and other ids leave it unchanged.
 */
package com.dortefen.crm.model.house.brokers;

import android.widget.RadioGroup;

import com.dortefen.crm.R;

class GenderChangeListener implements RadioGroup.OnCheckedChangeListener {
    final BrokersEditActivity activity;

    GenderChangeListener(BrokersEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.wuba_house_brokers_add_male:
                activity.gender = "1";
                break;
            case R.id.wuba_house_brokers_add_gender_female:
                activity.gender = "2";
                break;
            default:
                break;
        }
    }
}
