/*
 * Callback that receives a list of WBPersonPO items through onPersonsLoaded.
 */
package com.welbefen.kit;

import com.welbefen.kit.internal.common.bean.WBPersonPO;

import java.util.List;

public abstract interface WBPersonCallback
{

    public abstract void onPersonsLoaded(List<WBPersonPO> list);
}
