package com.welbefen.kit.internal.common.view;

/**
 * Told when the user asks an address box to pick contacts for it.
 */
public interface OnAddContactListener {
    void onAddContact();
}
