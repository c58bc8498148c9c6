/*
 * Picker callback that writes the text the user selects into OppFollowActivity's selectedTag,
 * replacing any earlier choice.
 */
package com.dortefen.crm.activity;

import com.dortefen.crm.view.PickerView;

class FollowPickerListener implements PickerView.onSelectListener {
    final OppFollowActivity activity;

    FollowPickerListener(OppFollowActivity oppfollowactivity) {
        super();
        this.activity = oppfollowactivity;
    }

    @Override
    public void onSelect(String text) {
        activity.selectedTag = text;
    }
}
