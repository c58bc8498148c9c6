/*
 * Notified by PopCenterWindow with true each time showAligned displays the popup.
 */
package com.welbefen.kit;

public interface PopVisibilityListener {
    void onVisibilityChanged(boolean visible);
}
