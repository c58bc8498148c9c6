/*
 * Copies an address button's focus state onto its selected state. The button is selected while it
 * holds focus and deselected when focus leaves.
 */
package com.welbefen.kit.internal.common.view;

import android.view.View;
import android.widget.Button;

/**
 * 地址输入框的获取焦点事件
 *
 */
class AddressFocusListener implements View.OnFocusChangeListener {

    final AddressBox box;
    final Button button;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // AddressKeyListener reads this selected flag before it lets the delete key remove the
        // button.
        if (hasFocus) {
            button.setSelected(true);
        }
        else
        {
            button.setSelected(false);
        }
    }

    AddressFocusListener(AddressBox addressBox, Button button) {

        box = addressBox;
        this.button = button;
    }
}
