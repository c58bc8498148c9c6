/*
 * Delete-button handler. It shows a confirmation dialog whose OK button goes to
 * ConfirmDeleteClickListener, which starts the deletion. Its cancel button only dismisses the
 * dialog.
 */
package com.welbefen.kit.internal.common;

import android.app.AlertDialog;
import android.view.View;

import com.welbefen.kit.R;

class DeleteGroupClickListener implements View.OnClickListener {
    final GroupMembersCallback callback;
    DeleteGroupClickListener(GroupMembersCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.callback.activity);
        builder.setTitle("提示");
        builder.setMessage(R.string.mx_work_circle_setting_delete_alert);
        builder.setPositiveButton(R.string.mx_ok, new ConfirmDeleteClickListener(this));
        builder.setNegativeButton(R.string.mx_cancel, new CancelDialogClickListener(this));
        AlertDialog dialog = builder.create();
        // Being cancelable lets a back press or outside tap close the dialog, just like the cancel
        // button.
        dialog.setCancelable(true);
        dialog.show();

    }
}
