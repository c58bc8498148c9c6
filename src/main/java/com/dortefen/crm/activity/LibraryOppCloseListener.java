/*
 * Click handler that closes the opportunity library screen by finishing the activity it was built
 * with.
 */
package com.dortefen.crm.activity;

import android.view.View;

class LibraryOppCloseListener implements View.OnClickListener {
    final LibraryOppActivity activity;

    LibraryOppCloseListener(LibraryOppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
