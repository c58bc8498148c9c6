/*
 * Closes the reminder time popup when its content view is clicked.
 */
package com.dortefen.crm.widget.dialog;

import android.view.View;

class RemindTimeClickListener implements View.OnClickListener {

    final RemindTimePopup popup;

    RemindTimeClickListener(RemindTimePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }

}
