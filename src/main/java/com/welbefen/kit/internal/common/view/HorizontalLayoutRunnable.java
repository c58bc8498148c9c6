/*
 * Requests a new layout of its HorizontalListView each time it runs, so a layout pass can be
 * scheduled as a Runnable.
 */
package com.welbefen.kit.internal.common.view;

class HorizontalLayoutRunnable implements Runnable {

    final HorizontalListView owner;

    @Override
    public void run() {

        owner.requestLayout();
    }

    HorizontalLayoutRunnable(HorizontalListView horizontallistview) {
        super();
        owner = horizontallistview;
    }
}
