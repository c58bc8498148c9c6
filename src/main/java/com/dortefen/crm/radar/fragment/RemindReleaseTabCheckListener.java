/*
 * Switches RemindRelaseFragment between its protect and follow child fragments when a tab radio
 * button is checked. Each change hides one child and shows the other inside a single committed
 * transaction.
 */
package com.dortefen.crm.radar.fragment;

import android.widget.RadioGroup;

import com.dortefen.crm.R;

class RemindReleaseTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final RemindRelaseFragment fragment;

    RemindReleaseTabCheckListener(RemindRelaseFragment remindRelaseFragment) {
        this.fragment = remindRelaseFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // A fresh transaction is needed on each change because a FragmentTransaction can be
        // committed only once.
        this.fragment.transaction = this.fragment.fragmentManager.beginTransaction();
        switch (i) {
            // Protect tab: hide the follow child and show the protect child, then commit.
            case R.id.radar_remind_protect_radio:
                this.fragment.transaction.hide(this.fragment.followFragment);
                this.fragment.transaction.show(this.fragment.protectFragment);
                this.fragment.transaction.commit();
                return;
            // Wait-follow tab: the reverse, showing the follow child and hiding the protect child.
            case R.id.radar_remind_wait_follow_radio:
                this.fragment.transaction.show(this.fragment.followFragment);
                this.fragment.transaction.hide(this.fragment.protectFragment);
                this.fragment.transaction.commit();
                return;
            // Any other id returns without committing, so the visible child stays as it was.
            default:
                return;
        }
    }
}
