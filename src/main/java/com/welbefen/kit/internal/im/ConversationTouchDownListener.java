/*
 * On the first touch of a press, closes an open bottom panel back to the app panel with smileys
 * hidden. It then scrolls the list to the top in descending order and to the bottom otherwise,
 * passing 300 as the delay. Returns false so the touched view still handles the event.
 */
package com.welbefen.kit.internal.im;

import android.view.MotionEvent;
import android.view.View;

class ConversationTouchDownListener implements View.OnTouchListener {
    final ConversationActivity activity;

    ConversationTouchDownListener(ConversationActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(this.activity.bottomPanel != null && this.activity.bottomPanel.getVisibility() == View.VISIBLE) {
                    this.activity.bottomPanel.setVisibility(View.GONE);
                    this.activity.appPanel.setVisibility(View.VISIBLE);
                    this.activity.smileyPanel.setVisibility(View.GONE);
                }

                if(this.activity.isDescOrder) {
                    this.activity.scrollToTop(300L);
                } else {
                    this.activity.scrollToBottom(300L);
                }
        }

        return false;
    }
}
