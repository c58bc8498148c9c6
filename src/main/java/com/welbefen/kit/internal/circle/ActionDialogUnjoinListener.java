/*
 * Click handler that answers the dialog it was given with the UNJOIN status whenever its view is
 * tapped.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class ActionDialogUnjoinListener implements View.OnClickListener {

    ActionDialogUnjoinListener(ActionDialog dialog) {

        this.dialog = dialog;
    }

    private ActionDialog dialog;

    @Override
    public void onClick(View v) {

        this.dialog.submitResponse(ActionDialog.ActivityStatus.UNJOIN);
    }
}
