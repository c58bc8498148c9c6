/*
 * Handles touches on the hold-to-talk control. A press opens the voice record dialog and remembers
 * the view's bounds. A move switches between the recording animation and the cancel hint,
 * depending on whether the finger is still inside those bounds. A release inside finishes the
 * recording, while a release outside or a cancel discards it. Touches are consumed only when
 * activity.audioDirectory is set.
 */
package com.welbefen.kit.internal.im;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements View.OnTouchListener {
    final ConversationActivity activity;
    /**
     * Set on ACTION_DOWN and read by the later MOVE, UP and CANCEL events of the same gesture, so
     * those events rely on a DOWN having come first.
     */
    private Rect touchBounds;

    PanelTouchListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This runs on every touch event, not only on a press, and returns the bottom area to the
        // app panel.
        if (activity.bottomPanel != null && activity.bottomPanel.getVisibility() == View.VISIBLE) {
            activity.bottomPanel.setVisibility(View.GONE);
            activity.appPanel.setVisibility(View.VISIBLE);
            activity.smileyPanel.setVisibility(View.GONE);
        }
        if (activity.audioDirectory != null) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stored in parent coordinates, the same space the event points are shifted into
                // below.
                touchBounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                activity.showVoiceRecordDialog();
                // Scrolls toward the newest-message end, which is the top in descending order and
                // the bottom otherwise.
                if (activity.isDescOrder) {
                    activity.scrollToTop(300L);
                } else {
                    activity.scrollToBottom(300L);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Event coordinates are relative to the view, so adding left/top puts them in the
                // same parent space as touchBounds. A cancelled touch counts as a release outside.
                boolean inside = event.getAction() == MotionEvent.ACTION_UP && touchBounds.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY());
                if (!inside) {
                    if (activity.isRecordingDialogShown) {
                        // Stopping and then cancelling discards the recording.
                        activity.voiceRecordHelper.stopRecording();
                        activity.voiceRecordHelper.cancelRecording();
                        activity.isRecordingDialogShown = false;
                    }
                    if (activity.voiceRecordDialog != null) {
                        activity.voiceRecordDialog.dismiss();
                    }
                } else {
                    if (activity.isRecordingDialogShown) {
                        activity.voiceRecordHelper.stopRecording();
                        activity.voiceRecordHelper.finishRecording();
                        activity.isRecordingDialogShown = false;
                    }
                    if (activity.voiceRecordDialog != null) {
                        activity.voiceRecordDialog.dismiss();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                boolean insideOnMove = touchBounds.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY());
                // Only visibility changes here; whether to keep or discard the recording is
                // decided on release.
                if (!insideOnMove) {
                    if (activity.voiceAnimArea != null) {
                        activity.voiceAnimArea.setVisibility(View.GONE);
                    }
                    if (activity.voiceCancelArea != null) {
                        activity.voiceCancelArea.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (activity.voiceAnimArea != null) {
                        activity.voiceAnimArea.setVisibility(View.VISIBLE);
                    }
                    if (activity.voiceCancelArea != null) {
                        activity.voiceCancelArea.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
            }
            return true;
        }
        // Returning false lets the event reach other handlers when no audio directory is set.
        return false;
    }
}
