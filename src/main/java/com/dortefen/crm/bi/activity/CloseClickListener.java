/*
 * Closes the given BIMainActivity by calling finish when the view this listener is attached to is
 * clicked.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BIMainActivity activity;

    CloseClickListener(BIMainActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
