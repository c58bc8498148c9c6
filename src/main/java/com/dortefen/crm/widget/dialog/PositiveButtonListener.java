/*
 * Positive-button handler: looks up the fragment's button listener, calls both the plain and the
 * tagged positive callback, then dismisses the fragment even when no listener is found.
 */
package com.dortefen.crm.widget.dialog;

import android.view.View;

/**
 * 确定按钮的点击事件监听器
 *
 */
class PositiveButtonListener implements View.OnClickListener {

    final SimpleDialogFragment fragment;

    PositiveButtonListener(SimpleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up on each click, not stored in this handler.
        DialogButtonListener listener = fragment.getButtonListener();
        if (listener != null) {
            listener.onPositiveButtonClicked(fragment.requestCode);
            listener.onPositiveButtonClicked(fragment.requestCode, fragment.getSerializableTag());
        }
        fragment.dismiss();
    }
}
