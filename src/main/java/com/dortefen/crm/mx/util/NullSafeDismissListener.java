/*
 * Click listener for an optional callback. It calls the wrapped listener only when it is non-null,
 * then always dismisses the dialog, so a null listener still closes it.
 */
package com.dortefen.crm.mx.util;

import android.content.DialogInterface;

class NullSafeDismissListener implements DialogInterface.OnClickListener {

    private final DialogInterface.OnClickListener listener;

    NullSafeDismissListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
        dialog.dismiss();
    }
}
