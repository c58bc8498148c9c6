/*
 * Click handler that trims the edited text and sends it with the edited column to the editor's
 * updateAccountInfo. The callback it passes shows a cancelable progress dialog.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

import com.welbefen.kit.MxKitUtils;

class EditAccountSaveListener implements View.OnClickListener {
    final EditAccountChangeItemActivity activity;

    EditAccountSaveListener(EditAccountChangeItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String updateValue = activity.itemEditText.getText().toString().trim();
        // An empty name is rejected with a short toast before any request is sent; other fields
        // may be saved empty.
        if ("name".equals(activity.editItem) && "".equals(updateValue)) {
            MxKitUtils.showToastText(activity, "请输入要修改的姓名", android.widget.Toast.LENGTH_SHORT);
            return;
        }
        activity.editor.updateAccountInfo(updateValue, activity.editItem, new EditAccountSaveCallback(EditAccountSaveListener.this, activity, true, "提示", "正在处理", updateValue));
    }
}
