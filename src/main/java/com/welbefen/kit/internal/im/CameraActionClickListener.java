/*
 * Click handler for a camera screen control that only calls
 * ConversationMessageCameraActivity.confirmExit, so the exit decision lives there.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class CameraActionClickListener implements View.OnClickListener {
    final ConversationMessageCameraActivity activity;

    CameraActionClickListener(ConversationMessageCameraActivity conversationMessageCameraActivity) {
        this.activity = conversationMessageCameraActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.confirmExit();
    }
}
