/*
 * Receives the owner-list query result for ContactQueryByStarActivity and stores the returned list
 * on the activity. It then binds the list, hides the loading bar and switches between the list and
 * the empty view.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;

import java.util.List;

class ContactQueryByStarCallback extends ToastCallBack {
    final ContactQueryByStarActivity activity;

    ContactQueryByStarCallback(ContactQueryByStarActivity activity, Context pContext) {
        super(pContext);
        this.activity = activity;
    }

    @Override
    public void failure(MXError error) {
        super.failure(error);
    }

    @Override
    public void success(Object object) {
        // The result is cast unchecked to a list of ConversationOCUOwner, and owners is assigned
        // before bindAdapter runs and before the item click listener reads it by position.
        activity.owners = (List<ConversationOCUOwner>) object;
        activity.bindAdapter();
        activity.loadingBar.setVisibility(View.GONE);
        // An empty list shows noDataView, and any other list hides it again, so a later non-empty
        // result undoes an earlier empty one.
        if (activity.owners.isEmpty()) {
            activity.noDataView.setVisibility(View.VISIBLE);
        } else {
            activity.noDataView.setVisibility(View.GONE);
        }
    }
}
