/*
 * Negative-button handler: looks up the fragment's button listener, calls both the plain and the
 * tagged negative callback, then dismisses the fragment even when no listener is found.
 */
package com.dortefen.crm.widget.dialog;

import android.view.View;

/**
 * 取消按钮的点击事件监听器
 *
 */
class NegativeButtonListener implements View.OnClickListener {

    final SimpleDialogFragment fragment;

    NegativeButtonListener(SimpleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up on each click, not stored in this handler.
        DialogButtonListener listener = fragment.getButtonListener();
        if (listener != null) {
            listener.onNegativeButtonClicked(fragment.requestCode);
            listener.onNegativeButtonClicked(fragment.requestCode, fragment.getSerializableTag());
        }
        fragment.dismiss();
    }
}
