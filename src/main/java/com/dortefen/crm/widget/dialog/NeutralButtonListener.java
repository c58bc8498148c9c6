/*
 * Neutral-button handler: looks up the fragment's button listener, calls both the plain and the
 * tagged neutral callback, then dismisses the fragment even when no listener is found.
 */
package com.dortefen.crm.widget.dialog;

import android.view.View;

/**
 * 第三个按钮的点击事件监听器
 *
 */
class NeutralButtonListener implements View.OnClickListener {

    final SimpleDialogFragment fragment;

    NeutralButtonListener(SimpleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up on each click, not stored in this handler.
        DialogButtonListener listener = fragment.getButtonListener();
        if (listener != null) {
            listener.onNeutralButtonClicked(fragment.requestCode);
            listener.onNeutralButtonClicked(fragment.requestCode, fragment.getSerializableTag());
        }
        fragment.dismiss();
    }
}
