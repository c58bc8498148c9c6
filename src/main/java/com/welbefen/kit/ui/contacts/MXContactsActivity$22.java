/*
 * Runnable that scrolls the selected-avatar strip, clamping the offset at 0 when the content is
 * narrower than the scroll view. Exceptions are printed and swallowed.
 */
package com.welbefen.kit.ui.contacts;

class MXContactsActivity$22 implements Runnable {
    final MXContactsActivity activity;

    MXContactsActivity$22(MXContactsActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            // Scroll the selected-avatar strip to its right end
            int measuredWidth = this.activity.address_selectd_avatar.getMeasuredWidth() - this.activity.address_selectd_scroll.getWidth();
            // Content 500 px wide in a 320 px view scrolls to 180; content 200 px wide gives -120,
            // which is clamped to 0.
            if (measuredWidth < 0) {
                measuredWidth = 0;
            }
            this.activity.address_selectd_scroll.scrollTo(measuredWidth, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
