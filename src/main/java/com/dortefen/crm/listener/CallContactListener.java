package com.dortefen.crm.listener;

/**
 * Called when the add button of the users section is tapped.
 */
public interface CallContactListener {

    void onAddUser();
}
