/*
 * Completes adding a person to personal contacts after SubscribeClickListener's sync request. On
 * success the person is saved locally as a department contact, the contact list is flagged for
 * refresh and the detail screen closes. On failure it only reports through ToastCallBack.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

import java.util.ArrayList;
import java.util.List;

class SubscribeCallback extends ToastCallBack
{

    final SubscribeClickListener listener;

    SubscribeCallback(SubscribeClickListener listener, Context context, boolean isCancel, String progressTitle, String progressMessage)
    {
        super(context, isCancel, progressTitle, progressMessage);
        this.listener = listener;
    }

    @Override
    public void failure(MXError mxError)
    {
        super.failure(mxError);
    }

    @Override
    public void success(Object obj)
    {
        // saveDeptPeople takes a list, so the single person is converted with toContactPeople and
        // wrapped in a one-element list.
        List<ContactPeople> contactPeople = new ArrayList<ContactPeople>();
        contactPeople.add(listener.detailView.toContactPeople(listener.detailView.person));
        listener.detailView.detailHelper.saveDeptPeople(listener.detailView.activity, listener.detailView.identityId, contactPeople);
        MxKitUtils.setContactRefresh(listener.detailView.activity, listener.detailView.identityId);

        listener.detailView.activity.finish();
    }

}
