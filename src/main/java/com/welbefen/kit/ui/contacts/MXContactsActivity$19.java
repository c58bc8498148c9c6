/*
 * Click handler that delegates to handleBackKey, keeping the back-navigation logic in the
 * activity.
 */
package com.welbefen.kit.ui.contacts;

import android.view.View;

class MXContactsActivity$19 implements View.OnClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$19(MXContactsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.handleBackKey();
    }
}
