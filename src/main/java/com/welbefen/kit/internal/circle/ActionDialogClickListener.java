/*
 * Answers the action dialog with the UNCERTAINTY status on every click, whatever view was tapped.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class ActionDialogClickListener implements View.OnClickListener {

    final ActionDialog dialog;

    ActionDialogClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.submitResponse(ActionDialog.ActivityStatus.UNCERTAINTY);
    }
}
