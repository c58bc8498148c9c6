/*
 * Pressing delete on a selected address button removes it from the address box. The view, its
 * matching addressList entry and the box's displayed addresses are all updated.
 */
package com.welbefen.kit.internal.common.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

/**
 * 地址管理框的键盘事件
 *
 */
class AddressKeyListener implements View.OnKeyListener {

    final AddressBox box;
    final Button button;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only ACTION_DOWN counts, so one press deletes once. On an unselected button the key is
        // not consumed.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && button.isSelected()) {

            // The index is read before removal, and it relies on container children and
            // addressList keeping the same order.
            int index = box.addressContainer.indexOfChild(button);

            box.addressContainer.removeView(button);
            box.addressList.remove(index);
            box.refreshAddresses();

            return true;
        }

        return false;
    }

    AddressKeyListener(AddressBox addressBox, Button button) {

        box = addressBox;
        this.button = button;
    }
}
