/*
 * Ends the local session when MXKit reports a user conflict. onUserConflict removes six stored
 * session and profile keys and shows the error message in a short toast. It then starts
 * ClientTabActivity with the action "finish", clearing the activities above an existing instance.
 * MisApplication.initMxKit registers this handler.
 */
package com.dortefen.crm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.api.bean.MXError;
import com.dortefen.crm.mx.ClientTabActivity;
import com.dortefen.crm.mx.util.AppUtils;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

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
        SharedPreferences.Editor editor = PrefStore.getEditor();
        editor.remove(MisPrefSettings.TOKEN.getId());
        editor.remove(MisPrefSettings.BSP_ID.getId());
        editor.remove(MisPrefSettings.CRM_OWNERID.getId());
        editor.remove(MisPrefSettings.LOGIN_CODE.getId());
        editor.remove(MisPrefSettings.PRODUCT_LINES.getId());
        editor.remove(MisPrefSettings.USER_CITIES.getId());
        // commit writes synchronously, so the keys are gone from storage before the activity below
        // is started.
        editor.commit();
        AppUtils.showToast(this.application.getApplicationContext(),
                String.valueOf(error.getMessage()), Toast.LENGTH_SHORT);
        Intent intent = new Intent(this.application.getApplicationContext(), ClientTabActivity.class);
        intent.setAction("finish");
        // The application context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // addFlags ORs onto the flags that setFlags just wrote. If the two calls were swapped,
        // setFlags would erase FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.application.startActivity(intent);
    }
}
