/*
 * Receives the share-to-chat or share-to-circle choice made in ShareMessageDialog.
 */
package com.welbefen.kit;

public abstract interface ShareAction
{

    public abstract void onShareToChat();

    public abstract void onShareToCircle();
}
