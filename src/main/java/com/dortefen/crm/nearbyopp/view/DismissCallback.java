/*
 * Receives the adapter position of a row after its swipe-dismiss collapse finishes.
 */
package com.dortefen.crm.nearbyopp.view;

public interface DismissCallback {
    void onDismiss(int dismissPosition);
}
