/*
 * Callback reporting the index of the newly selected choice.
 */
package com.dortefen.crm.widget.dialog;

/**
 *
 * @description 选择的回调接口
 *
 */
public interface SelectionCallback {

    public void onSelectionChanged(int which);
}
