/*
 * Opens LargeAvatarActivity when the avatar on the own-profile screen is tapped, passing the
 * person's small and large avatar URLs as extras so the viewer has both.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.view.View;

class AvatarClickListener implements View.OnClickListener
{

    final ContactDetailMeActivity activity;

    AvatarClickListener(ContactDetailMeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, LargeAvatarActivity.class);
        intent.putExtra("small_avatar", activity.person.getAvatar_url());
        intent.putExtra("large_avatar", activity.person.getLargeAvatar_url());
        activity.startActivity(intent);
    }

}
