/*
 * Keeps the opportunity form in step with its customer-type radio group. The company button sets
 * customerType to "1" and shows the company name field; the personal button sets "0" and hides it.
 * Any other id changes nothing.
 */
package com.dortefen.crm.activity;

import android.widget.RadioGroup;

import com.dortefen.crm.R;

class InputTypeListener implements RadioGroup.OnCheckedChangeListener {
    final OpportunityInputActivity activity;

    InputTypeListener(OpportunityInputActivity oppinputactivity) {
        super();
        this.activity = oppinputactivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.company_rb:
                activity.customerType = "1";
                activity.showCompanyName();
                break;
            case R.id.personal_rb:
                activity.customerType = "0";
                activity.hideCompanyName();
                break;
        }
    }
}
