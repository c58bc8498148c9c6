/*
 * Runnable that jumps the contact list back to its first row.
 */
package com.welbefen.kit.ui.contacts;

class MXContactsActivity$23 implements Runnable {
    final MXContactsActivity activity;

    MXContactsActivity$23(MXContactsActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.listView.setSelection(0);
    }
}
