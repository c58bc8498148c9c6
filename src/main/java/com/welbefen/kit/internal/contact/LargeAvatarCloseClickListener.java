/*
 * Closes LargeAvatarActivity when its view is clicked, by calling finish on it directly.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class LargeAvatarCloseClickListener implements View.OnClickListener {
    final LargeAvatarActivity activity;

    LargeAvatarCloseClickListener(LargeAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
