/*
 * A long press removes the pressed view from the address container, removes the addressList entry
 * at the same position, and consumes the event.
 */
package com.welbefen.kit.internal.common.view;

import android.view.View;

/**
 * 地址框的长按事件监听器，用于删除地址
 *
 */
class AddressLongClickListener implements View.OnLongClickListener {

    final AddressBox box;

    @Override
    public boolean onLongClick(View v) {

        // The position is read while the view is still a child.
        int index = box.addressContainer.indexOfChild(v);

        box.addressContainer.removeView(v);
        box.addressList.remove(index);

        return true;
    }

    AddressLongClickListener(AddressBox box) {
        this.box = box;
    }

}
