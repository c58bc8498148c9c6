/*
 * Negative-button handler of the delete-group confirmation dialog; it only closes the dialog and
 * sends no request.
 */
package com.welbefen.kit.internal.common;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener
{
    final DeleteGroupClickListener clickListener;
    CancelDialogClickListener(DeleteGroupClickListener clickListener){
        this.clickListener = clickListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
