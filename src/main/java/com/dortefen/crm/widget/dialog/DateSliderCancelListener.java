/*
 * Click handler that closes its owning date slider dialog without calling the dialog's callback.
 */
package com.dortefen.crm.widget.dialog;

import android.view.View;

/**
 * 取消按钮的点击事件监听器
 *
 */
class DateSliderCancelListener implements View.OnClickListener {

    final DateSliderDialog dialog;

    DateSliderCancelListener(DateSliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
