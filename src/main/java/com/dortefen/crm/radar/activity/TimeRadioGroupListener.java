/*
 * Switches MemberOppActivity between its release-, refresh- and follow-time fragments as the time
 * radio group changes, showing the chosen one and hiding the other two in one transaction. It also
 * sets the ascending flag that MemberOppFilterToggleListener reads on its next click.
 */
package com.dortefen.crm.radar.activity;

import android.widget.RadioGroup;

import com.dortefen.crm.R;

class TimeRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    final MemberOppActivity memberOppActivity;

    TimeRadioGroupListener(MemberOppActivity memberoppactivity) {
        this.memberOppActivity = memberoppactivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // A new transaction is begun on each change and stored on the activity, since a committed
        // transaction cannot be committed again.
        memberOppActivity.fragmentTransaction = memberOppActivity.fragmentManager.beginTransaction();
        switch(i) {
        case R.id.radar_relese_time_radio:
            memberOppActivity.fragmentTransaction.show(memberOppActivity.releaseFragment);
            memberOppActivity.fragmentTransaction.hide(memberOppActivity.refreshFragment);
            memberOppActivity.fragmentTransaction.hide(memberOppActivity.followFragment);
            memberOppActivity.fragmentTransaction.commit();
            break;
        case R.id.radar_refresh_time_radio:
            memberOppActivity.fragmentTransaction.hide(memberOppActivity.releaseFragment);
            memberOppActivity.fragmentTransaction.show(memberOppActivity.refreshFragment);
            memberOppActivity.fragmentTransaction.hide(memberOppActivity.followFragment);
            memberOppActivity.fragmentTransaction.commit();
            break;
        case R.id.radar_follow_time_radio:
            memberOppActivity.fragmentTransaction.hide(memberOppActivity.releaseFragment);
            memberOppActivity.fragmentTransaction.hide(memberOppActivity.refreshFragment);
            memberOppActivity.fragmentTransaction.show(memberOppActivity.followFragment);
            memberOppActivity.fragmentTransaction.commit();
            break;
        default:
          break;
        }
        // When followFragment reports hidden, ascending is set to true, so the first sort toggle
        // after returning to the follow tab only clears it.
        if (memberOppActivity.followFragment.isHidden())
            memberOppActivity.ascending = true;
    }
}
