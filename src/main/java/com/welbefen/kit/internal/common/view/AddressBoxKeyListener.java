package com.welbefen.kit.internal.common.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * 地址输入框 - 删除键监听器
 * 用于处理键盘的删除事件，实现快捷删除最后一个地址的功能
 */
class AddressBoxKeyListener implements View.OnKeyListener {

    /**
     * 持有地址输入框的引用
     */
    final AddressBox addressBox;

    /**
     * 构造函数
     * @param addressBox 地址输入框实例
     */
    AddressBoxKeyListener(AddressBox addressBox) {
        this.addressBox = addressBox;
    }

    /**
     * 处理键盘事件
     * @param v      触发事件的视图
     * @param keyCode 按键编码
     * @param event   按键事件详情
     * @return 如果删除了地址返回 true，否则返回 false
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Backspace on an empty or whitespace-only input removes the last address and consumes the
        // key. Otherwise the key reaches the text field.
        boolean result = false;
        // 检查是否是退格键按下事件
        if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && ("".equals(addressBox.editText.getText().toString().trim()))) {
            // With no addresses the index passed is -1.
            int lastDeleteIndex = addressBox.addressList.size() - 1;
            // 从列表中删除最后一个地址
            addressBox.removeAddress(lastDeleteIndex);
            result = true;
        }
        return result;
    }
}
