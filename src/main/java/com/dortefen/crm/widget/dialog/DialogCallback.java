/*
 * Callback for a selected string value and for the dialog showing or closing.
 */
package com.dortefen.crm.widget.dialog;

public interface DialogCallback {
    public void onSelect(String selectValue);

    public void onShow();

    public void onDismiss();
}
