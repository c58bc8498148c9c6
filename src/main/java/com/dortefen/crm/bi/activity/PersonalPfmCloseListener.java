/*
 * Click handler that finishes BiPersonalPfmActivity, whatever view it is attached to.
 */
package com.dortefen.crm.bi.activity;

import android.view.View;

class PersonalPfmCloseListener implements View.OnClickListener {
    final BiPersonalPfmActivity activity;

    PersonalPfmCloseListener(BiPersonalPfmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
