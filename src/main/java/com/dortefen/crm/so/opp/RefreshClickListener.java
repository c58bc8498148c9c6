/*
 * Click handler that passes each click to toggleEditMode on the held SoMyOppActivity, so it
 * switches edit mode and does not reload data.
 */
package com.dortefen.crm.so.opp;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener {
    final SoMyOppActivity activity;

    RefreshClickListener(SoMyOppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleEditMode();
    }
}
