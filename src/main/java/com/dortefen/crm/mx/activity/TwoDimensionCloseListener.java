/*
 * Click handler that closes the two-dimension code screen by finishing its activity.
 */
package com.dortefen.crm.mx.activity;

import android.view.View;

class TwoDimensionCloseListener implements View.OnClickListener {

    final TwoDimensionCodeActivity activity;

    TwoDimensionCloseListener(TwoDimensionCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
