/*
 * Appends a further page of company contacts to the activity's list and redraws it.
 * isNeedContinueLoad is cleared when paging should stop and set when a new page arrived, so the
 * next page may be requested.
 */
package com.welbefen.kit.ui.contacts;

import android.content.Context;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.contact.IContact;

import java.util.List;

class MXContactsActivity$26 extends ToastCallBack {
    final MXContactsActivity activity;

    MXContactsActivity$26(MXContactsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object contactData) {
        this.activity.firstloading.setVisibility(8);
        // A non-zero static searchRefCount makes the page be discarded and paging stop, the same
        // as for a null result.
        if (contactData == null || MXContactsActivity.searchRefCount != 0) {
            this.activity.isNeedContinueLoad = false;
            return;
        }
        List<IContact> list = (List) contactData;
        // An empty page is taken as the end of the data.
        if (list.isEmpty()) {
            this.activity.isNeedContinueLoad = false;
            return;
        }
        // Pages are appended rather than replaced, so companyData grows with each page.
        this.activity.companyData.addAll(list);
        if (this.activity.companyData.isEmpty()) {
            if (MXContactsActivity$CONTACT_STATE.COMPANY == this.activity.stateStack.peek()) {
                this.activity.nodata.setVisibility(0);
            }
        } else {
            this.activity.nodata.setVisibility(8);
        }
        this.activity.prepareViewData(false);
        // Set only after a non-empty page was added.
        this.activity.isNeedContinueLoad = true;
    }

    @Override
    public void failure(MXError error) {
        this.activity.isNeedContinueLoad = false;
        super.failure(error);
        this.activity.firstloading.setVisibility(8);
    }
}
