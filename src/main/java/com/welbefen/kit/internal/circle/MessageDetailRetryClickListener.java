/*
 * Click handler that ends the detail activity through finishWithResult rather than reloading
 * anything.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class MessageDetailRetryClickListener implements View.OnClickListener {

    final MessageDetailActivity activity;

    MessageDetailRetryClickListener(MessageDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finishWithResult();
    }
}
