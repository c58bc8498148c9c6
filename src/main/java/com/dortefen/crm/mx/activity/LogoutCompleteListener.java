/*
 * Runs once the kit's logout finishes. It removes the stored login data, then sends the user back
 * to ClientTabActivity with action "finish" and finishes the settings activity. It reaches that
 * activity through parentClick.owner.activity, that is through the LogoutConfirmListener and then
 * the LogoutClickListener that created it.
 */
package com.dortefen.crm.mx.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.welbefen.kit.MXKit.MXKitLogoutListener;
import com.dortefen.crm.mx.ClientTabActivity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

class LogoutCompleteListener implements MXKitLogoutListener {

    final LogoutConfirmListener parentClick;

    LogoutCompleteListener(LogoutConfirmListener parentClick) {
        this.parentClick = parentClick;
    }

    @Override
    public void onLogout() {
        // Six keys are removed together and written with commit, which saves them synchronously
        // before the navigation below.
        SharedPreferences.Editor editor = PrefStore.getEditor();
        editor.remove(MisPrefSettings.TOKEN.getId());
        editor.remove(MisPrefSettings.BSP_ID.getId());
        editor.remove(MisPrefSettings.CRM_OWNERID.getId());
        editor.remove(MisPrefSettings.LOGIN_CODE.getId());
        editor.remove(MisPrefSettings.PRODUCT_LINES.getId());
        editor.remove(MisPrefSettings.USER_CITIES.getId());
        editor.commit();
        Intent intent = new Intent(parentClick.owner.activity, ClientTabActivity.class);
        intent.setAction("finish");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP removes activities above ClientTabActivity, and NEW_TASK is added on top of
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        parentClick.owner.activity.startActivity(intent);
        // The settings activity is finished explicitly after the new activity has been started.
        parentClick.owner.activity.finish();
    }
}
