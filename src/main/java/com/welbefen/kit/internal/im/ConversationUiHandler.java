/*
 * Updates the voice recording UI from messages. Codes 0 to 6 choose an icon from AMPLITUDE_ICONS.
 * Code 98 shows the number in message.obj in the hint text. Code 99 ends an active recording and
 * dismisses the recording dialog.
 */
package com.welbefen.kit.internal.im;

import android.os.Handler;
import android.os.Message;

import com.welbefen.kit.R;

public class ConversationUiHandler extends Handler {
    final ConversationActivity activity;

    public ConversationUiHandler(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            // message.what is the current amplitude level
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // The case labels keep message.what between 0 and 6, so AMPLITUDE_ICONS needs at
                // least seven entries.
                this.activity.voiceRecordAnimView.setImageResource(ConversationActivity.AMPLITUDE_ICONS[message.what]);
                return;
            case 98:
                if (this.activity.voiceHintText != null) {
                    // message.obj must be a decimal string such as "10", which is parsed and
                    // formatted into mx_chatfooter_rcd_count; a null hint view skips the update.
                    this.activity.voiceHintText.setText(this.activity.getString(R.string.mx_chatfooter_rcd_count, Integer.valueOf(Integer.parseInt((String) message.obj))));
                    return;
                }
                return;
            case 99:
                boolean recordingDialogShown = this.activity.isRecordingDialogShown;
                // The helper is stopped and then finished, and the flag is cleared so a second 99
                // does not stop it again; the dialog is dismissed either way.
                if (recordingDialogShown) {
                    this.activity.voiceRecordHelper.stopRecording();
                    this.activity.voiceRecordHelper.finishRecording();
                    this.activity.isRecordingDialogShown = false;
                }
                if (this.activity.voiceRecordDialog != null) {
                    this.activity.voiceRecordDialog.dismiss();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
