package com.dortefen.crm.listener;

/**
 * Called when the company name is tapped for editing.
 */
public interface EditComNameListener {

    void onEditCompanyName();
}
