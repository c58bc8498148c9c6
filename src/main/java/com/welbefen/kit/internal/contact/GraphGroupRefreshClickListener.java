/*
 * Forwards a click on its view to GraphGroupConversationActivity.handleBack and does no loading of
 * its own.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class GraphGroupRefreshClickListener implements View.OnClickListener {
    final GraphGroupConversationActivity activity;

    GraphGroupRefreshClickListener(GraphGroupConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
