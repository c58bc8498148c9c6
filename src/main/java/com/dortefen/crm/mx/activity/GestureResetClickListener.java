package com.dortefen.crm.mx.activity;

import android.view.View;

/**
 * Returns gesture setup to its first step.
 */
class GestureResetClickListener implements View.OnClickListener {

    final GesturePasswordActivity activity;

    GestureResetClickListener(GesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Start over: clear the first input and ask for the pattern again
        activity.firstPassword = "";
        // Clear the drawn pattern too, so the view and firstPassword stay in step.
        activity.gestureView.reset();
        activity.pwdType = GesturePasswordActivity.GesturePwd_Type.SET_FIRST;
        // Must run after pwdType changes so the screen shows the SET_FIRST state.
        activity.refreshState();
    }
}
