/*
 * Click handler, set on the activity's header view, that asks the ProjectRegisterActivity to hide
 * the soft keyboard.
 */
package com.dortefen.crm.projectRegister;

import android.view.View;

class HideKeyboardClickListener implements View.OnClickListener{
    final ProjectRegisterActivity activity;

    HideKeyboardClickListener(ProjectRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideSoftInput();
    }
}
