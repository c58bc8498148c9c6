/*
 * Tapping the address box moves focus to its address input, forces the soft keyboard up through
 * the input method service, and opens the input's drop-down list.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 添加地址框点击事件
 *
 */
public class AddressBoxClickListener implements View.OnClickListener {

    final AddressBox box;

    @Override
    public void onClick(View v) {
        // Focus is requested first, because showSoftInput acts on the view that holds input focus.
        box.addressInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) box.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(box.addressInput, InputMethodManager.SHOW_FORCED);
        box.addressInput.showDropDown();
    }

    public AddressBoxClickListener(AddressBox box) {
        this.box = box;
    }

}
