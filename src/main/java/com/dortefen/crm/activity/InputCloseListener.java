/*
 * Click handler that closes OpportunityInputActivity by finishing it, leaving any entered data
 * unsaved.
 */
package com.dortefen.crm.activity;

import android.view.View;

class InputCloseListener implements View.OnClickListener {
    final OpportunityInputActivity activity;

    InputCloseListener(OpportunityInputActivity oppinputactivity) {
        super();
        this.activity = oppinputactivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
