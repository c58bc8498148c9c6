/*
 * Handles a click by flipping isFooterOcuShown, the same toggle InputToggleClickListener performs.
 * It then shows the OCU footer stub and hides the normal one when the flag is on, and the reverse
 * when it is off.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class VoiceToggleClickListener implements View.OnClickListener {
    final ConversationActivity activity;

    VoiceToggleClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isFooterOcuShown = !activity.isFooterOcuShown;
        if (activity.isFooterOcuShown) { // OCU
            activity.ocuFooterStub.setVisibility(View.VISIBLE);
            activity.normalFooterStub.setVisibility(View.GONE);
        } else { // Text
            activity.ocuFooterStub.setVisibility(View.GONE);
            activity.normalFooterStub.setVisibility(View.VISIBLE);
        }
    }
}
