/*
 * Click handler that closes the account edit screen without saving. It calls finish without
 * setResult, so the caller gets the default canceled result.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

class EditAccountCancelListener implements View.OnClickListener {
    final EditAccountChangeItemActivity activity;

    EditAccountCancelListener(EditAccountChangeItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
