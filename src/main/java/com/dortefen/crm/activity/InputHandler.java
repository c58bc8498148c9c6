/*
 * Message handler for OpportunityInputActivity. A message whose what is 17 dismisses the loading
 * dialog; all other codes are ignored.
 */
package com.dortefen.crm.activity;

import android.os.Handler;
import android.os.Message;

class InputHandler extends Handler {
    final OpportunityInputActivity activity;

    InputHandler(OpportunityInputActivity oppinputactivity) {
        super();
        this.activity = oppinputactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // Code 17 is the same code that SubmitResultReceiver removes from the activity's
            // timeoutHandler when a result arrives.
            case 17:
                activity.dismissLoadingDialog();
                break;
        }
    }
}
