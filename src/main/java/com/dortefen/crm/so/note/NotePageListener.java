/*
 * Reacts to the note pager's page events by updating shared fields of SoNoteActivity. It records
 * currentPage and hides the advance image only on page 3. It closes the activity when an upward
 * drag, flagged by NoteTouchListener, scrolls on page 3.
 */
package com.dortefen.crm.so.note;

import android.util.Log;
import android.view.View;

import com.dortefen.crm.so.view.PageChangeListener;

class NotePageListener implements PageChangeListener {
	final SoNoteActivity activity;
	NotePageListener(SoNoteActivity note) {
		activity = note;
	}

	@Override
	public void onPageSelected(int page) {
		activity.currentPage = page;
		if (page != 3) {
			activity.firstPage = true;
			activity.imageView.setVisibility(View.VISIBLE);
		} else {
			activity.imageView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Log.e("aaaaaa", "onPageScrolled:");
		if (position == 0 && positionOffset >= positionOffsetPixels) {
			activity.titleLayout.setVisibility(View.GONE);
		} else if (position == 3 && activity.currentPage == 3) {
			// The first scroll callback after a page other than 3 was selected only clears
			// firstPage, so arriving on page 3 does not close the activity by itself.
			if (activity.firstPage) {
				activity.firstPage = false;
			} else {
				if (activity.scrolledUp) {
					activity.finish();
				}
			}
		} else {
			activity.titleLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
    	Log.e("aaaaaa", "state:"+state);
    	if (state == 1) {
    		activity.imageView.setVisibility(View.GONE);
    	}
	}

}
