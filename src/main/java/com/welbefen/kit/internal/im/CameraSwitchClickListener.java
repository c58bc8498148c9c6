/*
 * Click handler that only calls the camera activity's sendResult, which decides the result the
 * screen returns.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class CameraSwitchClickListener implements View.OnClickListener {
    final ConversationMessageCameraActivity activity;

    CameraSwitchClickListener(ConversationMessageCameraActivity conversationMessageCameraActivity) {
        this.activity = conversationMessageCameraActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.sendResult();
    }
}
