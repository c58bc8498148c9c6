/*
 * Click listener that runs the wrapped listener and then dismisses the dialog. The wrapped
 * listener is called unconditionally, so it must not be null.
 */
package com.dortefen.crm.mx.util;

import android.content.DialogInterface;

class DismissAfterClickListener implements DialogInterface.OnClickListener {

    private final DialogInterface.OnClickListener listener;

    DismissAfterClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog, which);
        dialog.dismiss();
    }
}
