/*
 * Handler on RemindActivity's thread. A message with what 0 refreshes reminder times and the
 * adapter, but only while menu 1 is selected; other messages are ignored.
 */
package com.dortefen.crm.activity;

import android.os.Handler;
import android.os.Message;

class RemindHandler extends Handler {
    final RemindActivity activity;

    RemindHandler(RemindActivity remindactivity) {
        super();
        this.activity = remindactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Under any other menu, the refresh is skipped and the list is left as it is.
                if (activity.mSelectId == 1) {
                    activity.fillRemindTime();
                    activity.updateAdapter();
                }
                break;
        }
    }
}
