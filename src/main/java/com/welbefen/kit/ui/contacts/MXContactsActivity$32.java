/*
 * Handles touches on the alphabetical index bar. It maps the touch height to an index entry,
 * scrolls the list to that entry's first row and shows the entry's text in a floating overlay.
 * Pressing sets the bar's background and releasing clears it and hides the overlay.
 */
package com.welbefen.kit.ui.contacts;

import android.view.MotionEvent;
import android.view.View;

import com.welbefen.kit.R$drawable;

class MXContactsActivity$32 implements View.OnTouchListener {
    final MXContactsActivity activity;

    MXContactsActivity$32(MXContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The section is y divided by the height of one entry, truncated toward zero. With
        // indexHeight 20, y 45 gives 2.25 and section 2, and y -5 gives -0.25 and section 0.
        int section = (int) (event.getY() / ((float) this.activity.indexHeight));
        if (section > -1 && section < this.activity.indexData.length) {
            String key = this.activity.indexData[section];
            int positionInArray;
            // indexSelector maps an entry to its first list position, shifted by header rows. With
            // 2 headers, position 10 scrolls to row 12.
            if (this.activity.indexSelector.containsKey(key)) {
                positionInArray = ((Integer) this.activity.indexSelector.get(key)).intValue();
                if (this.activity.listView.getHeaderViewsCount() > 0) {
                    this.activity.listView.setSelectionFromTop(this.activity.listView.getHeaderViewsCount() + positionInArray, 0);
                } else {
                    this.activity.listView.setSelectionFromTop(positionInArray, 0);
                }
            } else if (key.equals("#")) {
                this.activity.listView.setSelectionFromTop(0, 0);
            }
            // The overlay is shown for every in-range touch, even when the entry has no rows.
            this.activity.indexContainer.setVisibility(0);
            this.activity.show_head_toast_text.setText(this.activity.indexData[section]);
        }
        // 0 is ACTION_DOWN and 1 is ACTION_UP, so move events only scroll and update the overlay.
        switch (event.getAction()) {
            case 0:
                this.activity.indexBar.setBackgroundDrawable(this.activity.getResources().getDrawable(R$drawable.mx_contact_sidebar));
                break;
            case 1:
                this.activity.indexBar.setBackgroundResource(0);
                this.activity.indexContainer.setVisibility(8);
                break;
        }
        // Consuming every event keeps the bar receiving the rest of the gesture.
        return true;
    }
}
