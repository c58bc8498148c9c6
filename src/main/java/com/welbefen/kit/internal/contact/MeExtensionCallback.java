/*
 * Receives the current user's extended profile and stores it as the activity's person. It renders
 * the profile with showDetail, then hides the loading indicator. Failures are left to
 * ToastCallBack.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.WBPersonExtension;

class MeExtensionCallback extends ToastCallBack
{

    final ContactDetailMeActivity activity;

    MeExtensionCallback(ContactDetailMeActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object obj)
    {
        super.success(obj);
        activity.person = (WBPersonExtension) obj;
        activity.showDetail();
        activity.loadingView.setVisibility(View.GONE);
    }

}
