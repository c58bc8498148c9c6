/*
 * Click handler that calls MXAPI's contactsConfig, using the settings activity both as the context
 * for getInstance and as the argument.
 */
package com.dortefen.crm.mx.activity;

import android.view.View;

import com.welbefen.kit.api.MXAPI;

class ContactsConfigClickListener implements View.OnClickListener {

    final SystemSettingActivity activity;

    ContactsConfigClickListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MXAPI.getInstance(activity).contactsConfig(
                activity);
    }

}
