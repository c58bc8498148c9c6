/*
 * Click handler that calls applyGestureState on the gesture password activity with the flags true
 * and false.
 */
package com.dortefen.crm.mx.activity;

import android.view.View;

class GestureEnableClickListener implements View.OnClickListener {

    final GesturePasswordActivity activity;

    GestureEnableClickListener(GesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyGestureState(true, false);
    }
}
