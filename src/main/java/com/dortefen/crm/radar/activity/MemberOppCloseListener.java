/*
 * Finishes MemberOppActivity when the view it is attached to is clicked; no result is set
 * beforehand.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;

class MemberOppCloseListener implements View.OnClickListener {
    final MemberOppActivity memberOppActivity;

    MemberOppCloseListener(MemberOppActivity memberoppactivity) {
        this.memberOppActivity = memberoppactivity;
    }

    @Override
    public void onClick(View view) {
        memberOppActivity.finish();
    }
}
