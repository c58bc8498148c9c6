/*
 * When a voice clip finishes playing, it clears the adapter's playing flag, refreshes the list and
 * then calls the adapter's autoPlayVoice, in that order.
 */
package com.welbefen.kit.internal.im;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final ConversationActivity activity;

    PlaybackCompletionListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.conversationAdapter.setPlaying(false);
        activity.refreshAdapter();
        activity.conversationAdapter.autoPlayVoice();
    }
}
