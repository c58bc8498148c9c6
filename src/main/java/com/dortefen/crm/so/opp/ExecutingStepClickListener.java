/*
 * Opens SoStepActivity from SoMyOppExcutingFragmet without extras; the fragment must be attached
 * when clicked, because both getActivity() and its startActivity rely on the host activity.
 */
package com.dortefen.crm.so.opp;

import android.content.Intent;
import android.view.View;

import com.dortefen.crm.so.SoStepActivity;

class ExecutingStepClickListener implements View.OnClickListener {
    final SoMyOppExcutingFragmet soMyOppExcutingFragmet;
    ExecutingStepClickListener(SoMyOppExcutingFragmet soMyOppExcutingFragmet){
        this.soMyOppExcutingFragmet = soMyOppExcutingFragmet;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(soMyOppExcutingFragmet.getActivity(), SoStepActivity.class);
        soMyOppExcutingFragmet.startActivity(intent);
    }
}
