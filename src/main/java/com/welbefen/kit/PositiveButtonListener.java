package com.welbefen.kit;

import android.content.DialogInterface;

/**
 * The confirm dialog's OK button: closes the dialog, then hands the click on when a listener was
 * given.
 */
class PositiveButtonListener implements DialogInterface.OnClickListener {

    private final DialogInterface.OnClickListener listener;

    PositiveButtonListener(DialogInterface.OnClickListener listener) {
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
