/*
 * Click handler that calls finish on the held SoMyOppActivity on each click, closing that screen.
 */
package com.dortefen.crm.so.opp;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
    final SoMyOppActivity activity;

    FinishClickListener(SoMyOppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
