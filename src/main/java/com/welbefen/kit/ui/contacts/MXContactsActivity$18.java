/*
 * Handler for message 0 from the search box. Empty or blank text restores the list for the current
 * state. Other text starts a search only when contactManager allows input search, going through
 * mExecutor and back to the UI thread.
 */
package com.welbefen.kit.ui.contacts;

import android.os.Handler;
import android.os.Message;

class MXContactsActivity$18 extends Handler {
    final MXContactsActivity activity;

    MXContactsActivity$18(MXContactsActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        // message.obj holds the String the watcher put there; null is handled as empty.
        String str = (String) message.obj;
        if (str == null || str.trim().length() == 0) {
            this.activity.initDataByCurrentState();
        } else if (this.activity.contactManager.isInputSearchEnable()) {
            MXContactsActivity.mExecutor.submit(new MXContactsActivity$18$1(this, str));
        }
    }
}
