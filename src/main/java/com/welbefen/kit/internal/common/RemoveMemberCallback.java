/*
 * Applies a successful member removal, requested by GroupMembersHandler, to the members activity.
 * The first people entry with the removed id is dropped, together with its string id in memberIds.
 * The count label and grid are then refreshed, and the result is set to RESULT_OK with
 * need_reload.
 */
package com.welbefen.kit.internal.common;

import android.app.Activity;
import android.content.Context;

import com.welbefen.kit.R;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class RemoveMemberCallback extends ToastCallBack {
    final GroupMembersHandler handler;
    final int  personId;

    RemoveMemberCallback(GroupMembersHandler handler,Context context, boolean show,String progressTitle,String progressMessage,int  personId)
    {
        super(context,show,progressTitle,progressMessage);
        this.handler = handler;
        this.personId = personId;
    }

    @Override
    public void failure(MXError mxError) {
        super.failure(mxError);
    }

    @Override
    public void success(Object o) {
        // Only the first match is removed. If nothing matches, both lists stay unchanged, but the
        // label, grid and result are still updated.
        for(int i = 0; i < this.handler.activity.people.size(); ++i) {
            if(this.handler.activity.people.get(i).getPerson_id() == this.personId) {
                this.handler.activity.people.remove(i);
                // remove gets a String here, so it removes the id by value rather than treating it
                // as an index.
                this.handler.activity.memberIds.remove(String.valueOf(this.personId));
                break;
            }
        }

        this.handler.activity.peopleLabel.setText(this.handler.activity.getString(R.string.mx_work_circle_setting_people_label, new Object[]{Integer.valueOf(this.handler.activity.memberIds.size())}));
        this.handler.activity.peopleAdapter.notifyDataSetChanged();
        this.handler.activity.resultIntent.putExtra("need_reload", true);
        this.handler.activity.setResult(Activity.RESULT_OK, this.handler.activity.resultIntent);
    }
}
