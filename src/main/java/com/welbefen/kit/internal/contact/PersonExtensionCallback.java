/*
 * Handles loading another person's extended profile for ContactDetailActivity. On failure it hides
 * the loader, reports through ToastCallBack and closes the screen. On success it stores the
 * person, works out department membership and renders the detail.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.WBPersonExtension;

class PersonExtensionCallback extends ToastCallBack
{

    final ContactDetailActivity activity;

    PersonExtensionCallback(ContactDetailActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void failure(MXError mxError)
    {
        activity.loadingView.setVisibility(View.GONE);
        super.failure(mxError);
        activity.finish();
    }

    @Override
    public void success(Object obj)
    {
        super.success(obj);
        activity.person = (WBPersonExtension) obj;
        // Computed before showDetail; it records whether the person is in the current user's
        // department contacts and is later passed into PersonDetailView when the detail tab is
        // created.
        activity.searchedPerson = activity.contactService.isPeopleInDept(activity, activity.currentUserId, activity.personId);
        activity.showDetail();
        activity.loadingView.setVisibility(View.GONE);
    }

}
