/*
 * Restores the talk button's normal background and label when the voice dialog is dismissed, so
 * the button drops its pressed look however the dialog closed.
 */
package com.welbefen.kit.internal.im;

import android.content.DialogInterface;

import com.welbefen.kit.R;

class SpeechDismissListener implements DialogInterface.OnDismissListener {
    final ConversationActivity activity;

    SpeechDismissListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.voiceRecordButton.setBackgroundResource(R.drawable.mx_btn_chat_bar_press_to_talk);
        activity.voiceRecordButton.setText(R.string.mx_conversation_record_btn_normal);
    }
}
