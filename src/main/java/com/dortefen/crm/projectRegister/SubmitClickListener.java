/*
 * Click handler on the title bar's right button that runs the activity's submit, which validates
 * and sends hours.
 */
package com.dortefen.crm.projectRegister;

import android.view.View;

class SubmitClickListener implements View.OnClickListener{
    final ProjectRegisterActivity activity;

    SubmitClickListener(ProjectRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
