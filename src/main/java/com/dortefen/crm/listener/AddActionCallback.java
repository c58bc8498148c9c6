package com.dortefen.crm.listener;

/**
 * Called when the add button of the contacts section is tapped.
 */
public interface AddActionCallback {

    void onAddContact();
}
