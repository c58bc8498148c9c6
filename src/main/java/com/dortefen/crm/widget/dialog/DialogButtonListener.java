/*
 * Receives button clicks from a simple dialog. Each button has one form that takes only the
 * request code and one that also takes the dialog's serializable tag. The button handlers call
 * both forms on each click.
 */
package com.dortefen.crm.widget.dialog;

import java.io.Serializable;

/**
 * 点击按钮的事件监听器
 *
 */
public interface DialogButtonListener {
    public void onPositiveButtonClicked(int requestCode);

    public void onNegativeButtonClicked(int requestCode);

    public void onNeutralButtonClicked(int requestCode);


    public void onPositiveButtonClicked(int requestCode, Serializable tag);

    public void onNegativeButtonClicked(int requestCode, Serializable tag);

    public void onNeutralButtonClicked(int requestCode, Serializable tag);

}
