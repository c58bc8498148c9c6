package com.welbefen.kit;

import android.content.DialogInterface;

/**
 * The confirm dialog's cancel button: closes the dialog, then hands the click on when a listener was
 * given.
 */
class NegativeButtonListener implements DialogInterface.OnClickListener {

    private final DialogInterface.OnClickListener listener;

    NegativeButtonListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
