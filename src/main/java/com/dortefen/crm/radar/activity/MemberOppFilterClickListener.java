/*
 * Opens ExecutivesFilterActivity for a result after logging an analytics event.
 */
package com.dortefen.crm.radar.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class MemberOppFilterClickListener implements View.OnClickListener {
    final MemberOppActivity memberOppActivity;

    MemberOppFilterClickListener(MemberOppActivity memberoppactivity) {
        this.memberOppActivity = memberoppactivity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(memberOppActivity, "event_58mis_crm_manager_memberlib_filter");
        Intent intent = new Intent(memberOppActivity, com.dortefen.crm.radar.activity.ExecutivesFilterActivity.class);
        // Request code 0; the chosen filter comes back through MemberOppActivity's
        // onActivityResult in the "filter" extra set by ExecutivesFilterConfirmListener.
        memberOppActivity.startActivityForResult(intent, 0);
    }
}
