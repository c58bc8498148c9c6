/*
 * Click handler, set on the title bar's left button, that finishes the given
 * ProjectRegisterActivity.
 */
package com.dortefen.crm.projectRegister;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
    final ProjectRegisterActivity activity;

    CloseClickListener(ProjectRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
