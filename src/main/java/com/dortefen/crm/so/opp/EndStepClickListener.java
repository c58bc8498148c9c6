/*
 * Opens SoStepActivity from SoMyOppEndFragmet with no extras; getActivity() and the fragment's
 * startActivity need the fragment attached at click time.
 */
package com.dortefen.crm.so.opp;

import android.content.Intent;
import android.view.View;

import com.dortefen.crm.so.SoStepActivity;

class EndStepClickListener implements View.OnClickListener {
    final SoMyOppEndFragmet soMyOppEndFragmet;
    EndStepClickListener(SoMyOppEndFragmet soMyOppEndFragmet) {
        this.soMyOppEndFragmet = soMyOppEndFragmet;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(soMyOppEndFragmet.getActivity(), SoStepActivity.class);
        soMyOppEndFragmet.startActivity(intent);
    }
}
