package com.dortefen.crm.widget.dialog;

/**
 * Told of the text sent from a ClientSumUpDialog, or of its cancel.
 */
public interface InputDialogListener {

    void onDialogConfirmed(String text);

    void onDialogCancelled();
}
