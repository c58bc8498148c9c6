/*
 * Confirm-button handler: passes the slider's current time to the dialog's callback, if one is
 * set, and then closes the dialog.
 */
package com.dortefen.crm.widget.dialog;

import android.view.View;

/**
 * 确定按钮的点击事件监听器
 *
 */
class DateSliderOkListener implements View.OnClickListener {

    final DateSliderDialog dialog;

    DateSliderOkListener(DateSliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onDateSelected(dialog, dialog.getSliderTime());
        }
        dialog.dismiss();
    }
}
