/*
 * Background task submitted to the shared executor. It carries the typed search text and hands the
 * start of the search back to the UI thread through runOnUiThread, because that step touches
 * views.
 */
package com.welbefen.kit.ui.contacts;

class MXContactsActivity$18$1 implements Runnable {
    final MXContactsActivity$18 handler;
    final String search;

    MXContactsActivity$18$1(MXContactsActivity$18 handler, String str) {
        this.handler = handler;
        this.search = str;
    }

    public void run() {
        try {
            this.handler.activity.runOnUiThread(new MXContactsActivity$18$1$1(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
