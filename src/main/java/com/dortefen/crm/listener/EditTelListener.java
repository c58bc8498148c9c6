package com.dortefen.crm.listener;

/**
 * Called when the telephone is tapped for editing.
 */
public interface EditTelListener {

    void onEditTel();
}
