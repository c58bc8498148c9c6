package com.dortefen.crm.activity.bi;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the BIMainActivity when the view is clicked.
 */
class BIMainFinishListener implements OnClickListener {

    final BIMainActivity activity;

    BIMainFinishListener(BIMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
