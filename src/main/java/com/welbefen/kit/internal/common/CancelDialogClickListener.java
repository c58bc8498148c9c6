package com.welbefen.kit.internal.common;

import android.content.DialogInterface;

/**
 * Cancel button of the delete dialog. It only closes the dialog; the stored listener is not read.
 */
class CancelDialogClickListener implements DialogInterface.OnClickListener
{
    final DeleteGroupClickListener clickListener;
    CancelDialogClickListener(DeleteGroupClickListener clickListener1){
        this.clickListener = clickListener1;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
