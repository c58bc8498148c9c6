/*
 * Clear-icon click handler. It hides the no-data view, empties the search box, disables the
 * company search button and resets searchRefCount, so replies still in flight leave the spinner
 * alone.
 */
package com.welbefen.kit.ui.contacts;

import android.view.View;

class MXContactsActivity$16 implements View.OnClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$16(MXContactsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.nodata.setVisibility(8);
        this.activity.searchView.setText("");
        this.activity.companySearchBtn.setEnabled(false);
        MXContactsActivity.searchRefCount = 0;
    }
}
