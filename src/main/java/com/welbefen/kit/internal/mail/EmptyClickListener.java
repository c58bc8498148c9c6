/*
 * Click listener whose onClick does nothing, so a click on its view has no effect.
 */
package com.welbefen.kit.internal.mail;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final MailDraftActivity activity;

    EmptyClickListener(MailDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
