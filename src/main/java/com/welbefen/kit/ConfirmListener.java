package com.welbefen.kit;

/**
 * ConfirmPopMenu calls this when its action button is tapped, before dismissing.
 */
public abstract interface ConfirmListener
{

    public abstract void updateDataAfterChange();
}
