/*
 * Handles a tap on an avatar built by UserAvatarAdapter. It opens the detail screen for that
 * avatar's person, using the context the adapter was built with.
 */
package com.welbefen.kit;

import android.view.View;

import com.welbefen.kit.internal.common.bean.WBPersonPO;

class AvatarClickListener implements View.OnClickListener {
    final WBPersonPO person;
    final UserAvatarAdapter adapter;

    AvatarClickListener(UserAvatarAdapter adapter, WBPersonPO person) {
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        MxKitUtils.openPersonDetail(adapter.context, person);
    }
}
