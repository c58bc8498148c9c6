/*
 * Click handler whose onClick does nothing; it only keeps a reference to its DebugActivity.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

class DebugNoOpClickListener implements View.OnClickListener {
    final DebugActivity activity;

    DebugNoOpClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
