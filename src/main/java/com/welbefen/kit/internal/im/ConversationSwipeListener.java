/*
 * Watches fling gestures on the conversation screen and exits the conversation only on a quick
 * rightward swipe that stays close to horizontal. Only onFling acts. Every callback returns false,
 * so the gesture is never reported as consumed.
 */
package com.welbefen.kit.internal.im;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ConversationSwipeListener implements GestureDetector.OnGestureListener {
    final ConversationActivity activity;

    ConversationSwipeListener(ConversationActivity activity) {
        this.activity = activity;
    }

    public boolean onDown(MotionEvent event) {
        return false;
    }

    // A fast, mostly horizontal swipe to the right leaves the conversation
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if(start != null && end != null) {
            boolean shouldExit = false;

            // A leftward swipe of more than 100 px at more than 200 px/s is recognised but leaves
            // shouldExit false, so it does nothing.
            if(start.getX() - end.getX() > 100.0F && Math.abs(velocityX) > 200.0F) {
                shouldExit = false;
            } else if(end.getX() - start.getX() > 100.0F && Math.abs(velocityX) > 200.0F) {
                // Example: start (10, 300), end (150, 320) at velocityX 500 is a 140 px rightward
                // move with 20 px vertical drift. The drift is inside the ±50 band, so the
                // conversation exits. A drift of 60 would not exit.
                shouldExit = start.getY() - end.getY() < 50.0F && start.getY() - end.getY() > -50.0F;

                if(end.getY() - start.getY() < 50.0F &&  end.getY()  -  start.getY() > -50.0F) {
                    shouldExit = true;
                }
            }

            if(shouldExit) {
                this.activity.exitConversation();
            }
        }
        return false;
    }

    public void onLongPress(MotionEvent event) {
    }

    public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent event) {
    }

    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }
}
