/*
 * Flips the sort order of the follow-time list and updates the sort icons, acting only while the
 * follow radio is checked.
 */
package com.dortefen.crm.radar.activity;

import android.view.View;

class MemberOppFilterToggleListener implements View.OnClickListener {
    final MemberOppActivity memberOppActivity;

    MemberOppFilterToggleListener(MemberOppActivity memberoppactivity) {
        this.memberOppActivity = memberoppactivity;
    }

    @Override
    public void onClick(View view) {
        if (memberOppActivity.followRadio.isChecked())
            // the first click after switching to the follow tab only clears the flag
            if (memberOppActivity.ascending) {
                memberOppActivity.ascending = false;
            } else
            if (!memberOppActivity.followFragment.toggleSortOrder()) {
                memberOppActivity.updateSortIcons(false);
            } else {
                memberOppActivity.updateSortIcons(true);
            }
    }
}
