/*
 * Handles every touch on the conversation screen in a fixed order. While a graph is shown,
 * vertical drags hide or show the graph card. Then an open bottom panel is closed and the soft
 * keyboard is hidden. Last, the event goes to the activity's gesture detector, whose answer
 * becomes the return value.
 */
package com.welbefen.kit.internal.im;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ConversationTouchListener implements View.OnTouchListener {
    final ConversationActivity activity;

    ConversationTouchListener(ConversationActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {

        if(this.activity.graphShown) {
            switch(motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stores the press's y position as the reference for later moves. On release
                    // the reference is reset to -1.
                    this.activity.lastRecordLevel = motionEvent.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    this.activity.lastRecordLevel = -1.0F;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: press at y=400 and move to y=430 gives distance 30, which is over
                    // the 20 px threshold and positive, so a visible card is hidden. Moving to
                    // y=370 gives -30 and shows a hidden card. The reference is not updated during
                    // moves, so distance is always measured from the press point.
                    float distance = motionEvent.getY() - this.activity.lastRecordLevel;
                    if(Math.abs(distance) > 20.0F) {
                        if(distance > 0.0F) {
                            if(this.activity.graphVisible) {
                                this.activity.hideGraphCard();
                            }
                        } else{
                            if(!this.activity.graphVisible) {
                                this.activity.showGraphCard();
                            }
                        }
                    }
            }
        }

        if(this.activity.bottomPanel != null && this.activity.bottomPanel.getVisibility() == View.VISIBLE) {
            this.activity.bottomPanel.setVisibility(View.GONE);
            this.activity.appPanel.setVisibility(View.VISIBLE);
            this.activity.smileyPanel.setVisibility(View.GONE);
        }

        if(this.activity.messageEditText != null) {
            // Runs on every touch event, not only on press, so the keyboard goes away as soon as
            // the screen is touched.
            InputMethodManager inputMethodManager = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.activity.messageEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }


        // Without a gesture detector the event is reported as not consumed.
        return this.activity.gestureDetector != null?this.activity.gestureDetector.onTouchEvent(motionEvent):false;
    }
}
