/*
 * Logout callback that returns to ClientTabActivity with action "finish". Because of CLEAR_TOP,
 * activities above that one are cleared from the back stack.
 */
package com.dortefen.crm.mx.activity;

import android.content.Intent;

import com.welbefen.kit.MXKit.MXKitLogoutListener;
import com.dortefen.crm.mx.ClientTabActivity;

class GestureLogoutListener implements MXKitLogoutListener {

    final GesturePasswordActivity activity;

    GestureLogoutListener(GesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogout() {
        Intent intent = new Intent(activity, ClientTabActivity.class);
        intent.setAction("finish");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Both app-to-app extras are copied from this activity's own intent. They default to false
        // and -1 when absent, so ClientTabActivity gets the same values this screen was started
        // with.
        intent.putExtra("start_type_app2app",
                activity.getIntent().getBooleanExtra("start_type_app2app", false));
        intent.putExtra("app2app_data_type",
                activity.getIntent().getIntExtra("app2app_data_type", -1));
        activity.startActivity(intent);
    }
}
