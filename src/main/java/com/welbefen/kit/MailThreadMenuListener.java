package com.welbefen.kit;

/**
 * MailThreadMenu calls this after a deletion is stored and the popup is dismissed.
 */
public abstract interface MailThreadMenuListener
{

    public abstract void updateDataAfterChange();
}
