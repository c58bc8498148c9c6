/*
 * Opens LargeAvatarActivity for the person shown in a PersonDetailView. It passes both the small
 * and the large avatar URLs as extras.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.view.View;

class PersonDetailAvatarClickListener implements View.OnClickListener {
    final PersonDetailView owner;

    PersonDetailAvatarClickListener(PersonDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, LargeAvatarActivity.class);
        intent.putExtra("small_avatar", owner.person.getAvatar_url());
        intent.putExtra("large_avatar", owner.person.getLargeAvatar_url());
        owner.activity.startActivity(intent);
    }
}
