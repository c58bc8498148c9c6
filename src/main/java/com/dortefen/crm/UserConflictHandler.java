package com.dortefen.crm;

import android.content.Intent;
import android.content.SharedPreferences;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.api.bean.MXError;
import com.dortefen.crm.mx.ClientTabActivity;
import com.dortefen.crm.mx.util.AppUtils;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

/**
 * On a kit user conflict, drops the login data and returns to ClientTabActivity with the action
 * "finish".
 */
class UserConflictHandler
        implements MXKit.MXKitUserConflictListener
{
    final MisApplication application;

    UserConflictHandler(MisApplication application)
    {
        this.application = application;
    }

    @Override
    public void onUserConflict(MXError error)
    {
        // Only these six keys are removed, and in a single commit, which writes them before the
        // activity starts.
        SharedPreferences.Editor editor = PrefStore.getEditor();
        editor.remove(MisPrefSettings.TOKEN.getId());
        editor.remove(MisPrefSettings.BSP_ID.getId());
        editor.remove(MisPrefSettings.CRM_OWNERID.getId());
        editor.remove(MisPrefSettings.LOGIN_CODE.getId());
        editor.remove(MisPrefSettings.PRODUCT_LINES.getId());
        editor.remove(MisPrefSettings.USER_CITIES.getId());
        editor.commit();
        AppUtils.showToast(this.application.getApplicationContext(),
                String.valueOf(error.getMessage()), 0);
        Intent intent = new Intent(this.application.getApplicationContext(), ClientTabActivity.class);
        intent.setAction("finish");
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP. 268435456 is FLAG_ACTIVITY_NEW_TASK, which the
        // application context requires.
        intent.setFlags(67108864);
        intent.addFlags(268435456);
        this.application.startActivity(intent);
    }
}
