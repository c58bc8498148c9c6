/*
 * Click handler that closes the password-change screen by finishing the activity it holds.
 * Anything typed into its fields is discarded.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

class ChangePasswordBackListener implements View.OnClickListener {
    final SystemChangePasswordActivity activity;

    ChangePasswordBackListener(SystemChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
