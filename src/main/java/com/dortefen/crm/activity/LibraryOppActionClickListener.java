/*
 * Click handler that opens the filter on the opportunity library screen by calling its openFilter
 * method.
 */
package com.dortefen.crm.activity;

import android.view.View;

class LibraryOppActionClickListener implements View.OnClickListener {
    final LibraryOppActivity activity;

    LibraryOppActionClickListener(LibraryOppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openFilter();
    }
}
