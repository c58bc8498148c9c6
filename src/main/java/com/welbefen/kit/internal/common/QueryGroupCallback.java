/*
 * Handles the reply to the leave-group request sent by QueryGroupClickListener. On success it
 * always finishes the members activity, first choosing between a cancelled result and a reload
 * result. Failures are left to the ToastCallBack base, and the activity then stays open.
 */
package com.welbefen.kit.internal.common;

import android.app.Activity;
import android.content.Context;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.GroupPO;

class QueryGroupCallback extends ToastCallBack {
    final QueryGroupClickListener clickListener;
    QueryGroupCallback(QueryGroupClickListener clickListener,Context context, boolean isShowProgress,String progressTitle,String progressMessage)
    {
        super(context,isShowProgress,progressTitle,progressMessage);
        this.clickListener = clickListener;
    }

    @Override
    public void failure(MXError mxError) {
        super.failure(mxError);
    }

    @Override
    public void success(Object o) {
        GroupPO group = (GroupPO)o;
        if(group != null) {
            // has_joined_by is compared with the string "true"; any other value, including null,
            // takes the reload branch.
            if("true".equals(group.getHas_joined_by())) {
                // With RESULT_CANCELED the caller is not asked to reload.
                this.clickListener.callback.activity.setResult(Activity.RESULT_CANCELED);
            } else {
                this.clickListener.callback.activity.resultIntent.putExtra("need_reload", true);
                this.clickListener.callback.activity.resultIntent.putExtra("group_id", this.clickListener.callback.activity.groupId);
                // With RESULT_OK the caller reloads the group given by the group_id
                // extra.
                this.clickListener.callback.activity.setResult(Activity.RESULT_OK, this.clickListener.callback.activity.resultIntent);
            }
        } else {
            // A null reply is treated like the "true" case: a cancelled result with no reload.
            this.clickListener.callback.activity.setResult(Activity.RESULT_CANCELED);
        }

        this.clickListener.callback.activity.finish();
    }
}
