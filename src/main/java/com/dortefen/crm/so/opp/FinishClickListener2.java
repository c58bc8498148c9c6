/*
 * Closes the SoMyOppDetailActivity it holds when the bound view is clicked.
 */
package com.dortefen.crm.so.opp;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {

    final SoMyOppDetailActivity soMyOppDetailActivity;

    FinishClickListener2(SoMyOppDetailActivity soMyOppDetailActivity) {
        this.soMyOppDetailActivity = soMyOppDetailActivity;
    }

    @Override
    public void onClick(View v) {
        soMyOppDetailActivity.finish();
    }
}
