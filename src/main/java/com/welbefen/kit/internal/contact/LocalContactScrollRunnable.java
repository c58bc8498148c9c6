/*
 * Scrolls the strip of selected contacts to its right end.
 */
package com.welbefen.kit.internal.contact;

class LocalContactScrollRunnable implements Runnable {
    final LocalContactListActivity activity;
    LocalContactScrollRunnable(LocalContactListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            // Content width minus visible width gives the rightmost offset: 500 - 320 = 180, while
            // narrower content, 200 - 320 = -120, is clamped to 0.
            int offset = activity.selectLayout.getMeasuredWidth() - activity.selectedScroll.getWidth();
            if (offset < 0) {
                offset = 0;
            }

            activity.selectedScroll.scrollTo(offset, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
