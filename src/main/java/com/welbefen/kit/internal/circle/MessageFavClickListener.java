/*
 * Like-toggle entry of the popup menu. It passes the activity's current message to
 * MxKitUtils.toggleLike, with the activity also as the third argument, then dismisses the popup if
 * one exists.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

import com.welbefen.kit.MxKitUtils;

class MessageFavClickListener implements View.OnClickListener {

    final MessageMorePopupClickListener parent;

    MessageFavClickListener(MessageMorePopupClickListener parent) {

        this.parent = parent;

    }

    @Override
    public void onClick(View view) {

        MxKitUtils.toggleLike(parent.activity, parent.activity.message, parent.activity);
        if (parent.activity.popupWindow != null) {

            parent.activity.popupWindow.dismiss();
        }

    }
}
