/*
 * Click handler that closes SelectIndustryActivity by finishing it, with no result or selection
 * set.
 */
package com.dortefen.crm.activity;

import android.view.View;

class IndustryCloseListener implements View.OnClickListener {
    final SelectIndustryActivity activity;

    IndustryCloseListener(SelectIndustryActivity selectindustryactivity) {
        super();
        this.activity = selectindustryactivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
