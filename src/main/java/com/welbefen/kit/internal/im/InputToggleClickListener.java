/*
 * Handles a click by flipping the activity's isFooterOcuShown flag and showing exactly one of the
 * two footer stubs to match, so the flag and the visible footer stay in step.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class InputToggleClickListener implements View.OnClickListener {
    final ConversationActivity activity;

    InputToggleClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is toggled before the branch, so the branch reads the new state.
        activity.isFooterOcuShown = !activity.isFooterOcuShown;
        if (activity.isFooterOcuShown) {
            activity.ocuFooterStub.setVisibility(View.VISIBLE);
            activity.normalFooterStub.setVisibility(View.GONE);
        } else {
            activity.ocuFooterStub.setVisibility(View.GONE);
            activity.normalFooterStub.setVisibility(View.VISIBLE);
        }
    }
}
