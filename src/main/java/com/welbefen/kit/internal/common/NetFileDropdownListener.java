/*
 * Opens NetFileActivity's filter popup below the clicked view with no offset. A click while the
 * popup is already showing does nothing.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

class NetFileDropdownListener implements View.OnClickListener {
    final NetFileActivity activity;

    NetFileDropdownListener(NetFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.popupWindow.isShowing()) {
            activity.popupWindow.showAsDropDown(view, 0, 0);
        }
    }

}
