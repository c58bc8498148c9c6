/*
 * Receives the reply to the delete-group request made from the confirmation dialog. On success it
 * puts need_reload and the deleted group's id into the members activity's result intent, sets
 * RESULT_OK and finishes the activity. Failures are left to the ToastCallBack base.
 */
package com.welbefen.kit.internal.common;

import android.app.Activity;
import android.content.Context;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class DeleteGroupCallback  extends ToastCallBack {
    /**
     * The activity is reached through clickListener.clickListener.callback.activity, that is:
     * confirm listener, delete-button listener, members callback, then activity.
     */
    final ConfirmDeleteClickListener clickListener;
    DeleteGroupCallback(ConfirmDeleteClickListener clickListener,Context context, boolean isShowProgress,String progressTitle,String progressMessage)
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
        this.clickListener.clickListener.callback.activity.resultIntent.putExtra("need_reload", true);
        this.clickListener.clickListener.callback.activity.resultIntent.putExtra("group_id", this.clickListener.clickListener.callback.activity.groupId);
        // The activity finishes right away, so the reload happens on
        // the caller's side.
        this.clickListener.clickListener.callback.activity.setResult(Activity.RESULT_OK, this.clickListener.clickListener.callback.activity.resultIntent);
        this.clickListener.clickListener.callback.activity.finish();
    }
}
