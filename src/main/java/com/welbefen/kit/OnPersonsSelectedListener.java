package com.welbefen.kit;

import com.welbefen.kit.internal.common.bean.WBPersonPO;

import java.util.List;

/**
 * Receives the persons picked in a contact picker, such as those to mention in a new message.
 */
public interface OnPersonsSelectedListener {

    void onPersonsSelected(List<WBPersonPO> persons);
}
