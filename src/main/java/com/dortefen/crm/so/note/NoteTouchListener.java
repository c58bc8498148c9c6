/*
 * Watches touches on the note pager to record the down point and flag upward drags for
 * NotePageListener. A short, still tap toggles the title layout. Returning false lets the pager
 * still handle every event.
 */
package com.dortefen.crm.so.note;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class NoteTouchListener implements View.OnTouchListener {
	final SoNoteActivity activity;
	NoteTouchListener(SoNoteActivity note) {
		activity = note;
	}
				
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The point is stored only when the event time equals the down time.
			if (event.getDownTime() == event.getEventTime()) {
				activity.downX = event.getX();
				activity.downY = event.getY();
			}
			activity.scrolledUp = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (event.getY() - activity.downY < 0) {
				activity.scrolledUp = true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A tap is an up within 1000 ms at exactly the down coordinates, so even a one-pixel
			// move fails the float comparison.
			if (event.getEventTime()-event.getDownTime() < 1000 && event.getX() == activity.downX && event.getY() == activity.downY) {
				if (activity.titleLayout.getVisibility() == View.VISIBLE) {
					activity.titleLayout.setVisibility(View.GONE);
				} else {
					activity.titleLayout.setVisibility(View.VISIBLE);
				}
				Log.e("aaaaaa", "onClick!");
			}
		}
		return false;
	}
}
