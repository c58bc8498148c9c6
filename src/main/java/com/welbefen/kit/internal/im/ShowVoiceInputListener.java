/*
 * Hides the keyboard and opens the bottom input panel. It makes sure isVoiceMode is true, which in
 * this code shows the text panel and hides the record button. Then it scrolls the list to the top
 * in descending order, the bottom otherwise.
 */
package com.welbefen.kit.internal.im;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welbefen.kit.R;

class ShowVoiceInputListener implements View.OnClickListener {
    final ConversationActivity activity;

    ShowVoiceInputListener(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    public void onClick(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.activity.messageEditText.getWindowToken(), 0);
        // A hidden panel is simply shown. An open one is switched from smileys back to the app
        // panel rather than closed.
        if(this.activity.bottomPanel.getVisibility() == View.GONE) {
            this.activity.bottomPanel.setVisibility(View.VISIBLE);
        } else {
            this.activity.appPanel.setVisibility(View.VISIBLE);
            this.activity.smileyPanel.setVisibility(View.GONE);
        }

        if(!this.activity.isVoiceMode) {
            // Only ever moves from false to true, so a repeated click leaves the mode as it is.
            // The icon and panels match ToggleVoiceModeListener's true state.
            this.activity.isVoiceMode = !this.activity.isVoiceMode;
            this.activity.messageModeSwitchButton.setImageResource(R.drawable.mx_chatting_setmode_voice_btn);
            this.activity.textPanel.setVisibility(View.VISIBLE);
            this.activity.voiceRecordButton.setVisibility(View.GONE);
        }

        if(this.activity.isDescOrder) {
            this.activity.scrollToTop(300L);
        } else {
            this.activity.scrollToBottom(300L);
        }

    }
}
