/*
 * Confirm button of the exit prompt: it finishes the owning listener's activity and so leaves the
 * editor.
 */
package com.welbefen.kit.internal.circle;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

    final NewMessageBackClickListener owner;

    ExitConfirmListener(NewMessageBackClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog,int which) {
        owner.activity.finish();
    }
}
