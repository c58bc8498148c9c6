/*
 * Callback for a company search started by the search button. Each reply lowers searchRefCount,
 * and only the reply that brings it to zero hides the spinner and re-enables the button. A
 * successful reply replaces companyData with the returned list and shows the default header. It
 * shows the no-data view only when the list is empty in COMPANY state, then rebuilds the list
 * through prepareViewData(true).
 */
package com.welbefen.kit.ui.contacts;

import android.content.Context;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

import java.util.List;

class MXContactsActivity$17$1 extends ToastCallBack {
    final MXContactsActivity$17 clickListener;

    MXContactsActivity$17$1(MXContactsActivity$17 clickListener, Context context) {
        super(context);
        this.clickListener = clickListener;
    }

    public void failure(MXError mXError) {
        // Superclass failure handling runs first; the count is still lowered below.
        super.failure(mXError);
        // The count tracks searches in flight; the spinner hides and the button re-enables only
        // when the last one returns. A search abandoned when the box was cleared (count reset to
        // 0) lowers nothing.
        if (MXContactsActivity.searchRefCount > 0 && --MXContactsActivity.searchRefCount == 0) {
            this.clickListener.activity.firstloading.setVisibility(8);
            if (!this.clickListener.activity.companySearchBtn.isEnabled()) {
                this.clickListener.activity.companySearchBtn.setEnabled(true);
            }
        }
    }

    public void success(Object obj) {
        if (MXContactsActivity.searchRefCount > 0 && --MXContactsActivity.searchRefCount == 0) {
            this.clickListener.activity.firstloading.setVisibility(8);
            if (!this.clickListener.activity.companySearchBtn.isEnabled()) {
                this.clickListener.activity.companySearchBtn.setEnabled(true);
            }
        }
        // The reply is cast to a List. It is applied even when the count was already reset, so a
        // late reply still replaces companyData.
        List list = (List) obj;
        this.clickListener.activity.companyData.clear();
        this.clickListener.activity.companyData.addAll(list);
        this.clickListener.activity.showDefaultHeader();
        // An empty result outside COMPANY state leaves the no-data view's visibility unchanged.
        if (this.clickListener.activity.companyData.isEmpty()) {
            if (this.clickListener.activity.stateStack.peek() == MXContactsActivity$CONTACT_STATE.COMPANY) {
                this.clickListener.activity.nodata.setVisibility(0);
            }
        } else {
            this.clickListener.activity.nodata.setVisibility(8);
        }
        this.clickListener.activity.isNeedContinueLoad = false;
        this.clickListener.activity.prepareViewData(true);
    }
}
