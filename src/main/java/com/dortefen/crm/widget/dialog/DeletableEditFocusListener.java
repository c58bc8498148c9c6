/*
 * Focus handler that records on the edit text whether it has focus, and shows the clear icon only
 * while the field is focused and not empty.
 */
package com.dortefen.crm.widget.dialog;

import android.view.View;

/**
 *
 * @description 输入框焦点改变事件监听器
 *
 */
class DeletableEditFocusListener implements View.OnFocusChangeListener {

    final DeletableEditText editText;

    DeletableEditFocusListener(DeletableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        editText.focused = hasFocus;
        if (editText.focused) {
            // Any text of length one or more shows the icon; losing focus hides it whatever the
            // text.
            boolean showClear = editText.getText().toString().length() < 1 ? false : true;
            editText.setClearIconVisible(showClear);
        } else {
            editText.setClearIconVisible(false);
        }
    }
}
