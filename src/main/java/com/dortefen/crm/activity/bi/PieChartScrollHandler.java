/*
 * Scroll stepper for the pie screen. Every message, whatever its content, repositions
 * returnMoneyText and then scrolls scrollView by one pixel horizontally.
 */
package com.dortefen.crm.activity.bi;

import android.os.Handler;
import android.os.Message;

class PieChartScrollHandler extends Handler {
    final PieChartActivity activity;

     PieChartScrollHandler(PieChartActivity pieChartActivity) {
        this.activity = pieChartActivity;
    }

    public void handleMessage(Message message) {
        this.activity.updateViewLocation(this.activity.returnMoneyText);
        this.activity.scrollView.sendScroll(1, 0);
    }
}
