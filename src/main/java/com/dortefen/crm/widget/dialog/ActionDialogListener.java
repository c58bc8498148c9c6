package com.dortefen.crm.widget.dialog;

/**
 * Told which button of a ToSelectClientDialog was tapped.
 */
public interface ActionDialogListener {

    void onNearbyClick();

    void onCancelClick();
}
