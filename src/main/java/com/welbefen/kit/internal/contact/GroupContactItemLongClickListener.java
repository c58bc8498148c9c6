/*
 * On a long press of a conversation row, asks for confirmation before deleting it. OK goes to
 * GroupContactDeleteClickListener with that conversation, and Cancel goes to
 * DeleteDialogCancelClickListener.
 */
package com.welbefen.kit.internal.contact;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.im.Conversation;

class GroupContactItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final GroupContactActivity activity;

    GroupContactItemLongClickListener(GroupContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row at a position equal to the list size has no conversation, so no dialog is shown
        // for it.
        if (position != activity.selectedConversations.size()) {
            AlertDialog.Builder deleteDialog = new AlertDialog.Builder(activity);
            final Conversation conversation = activity.selectedConversations.get(position);
            deleteDialog.setMessage(R.string.mx_ask_delete_multi_conversation);
            deleteDialog.setPositiveButton(R.string.mx_ok, new GroupContactDeleteClickListener(this, conversation));
            deleteDialog.setNegativeButton(R.string.mx_cancel, new DeleteDialogCancelClickListener(this));
            deleteDialog.create().show();
        }
        // Returns true for every row, the skipped one included, so the long press is always
        // consumed and no normal item click follows it.
        return true;
    }
}
