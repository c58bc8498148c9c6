/*
 * Callback for a search started by typing after the debounce delay; it mirrors the button-search
 * callback. A reply lowers searchRefCount, and the one that reaches zero hides the spinner and
 * re-enables the company search button. A success copies the returned list into companyData and
 * refreshes the header and the no-data view. It then clears isNeedContinueLoad and rebuilds the
 * list with prepareViewData(true).
 */
package com.welbefen.kit.ui.contacts;

import android.content.Context;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

import java.util.List;

class MXContactsActivity$18$1$1$1 extends ToastCallBack {
    /**
     * The chain uiTask.searchTask.handler.activity walks the enclosing objects back to the
     * activity.
     */
    final MXContactsActivity$18$1$1 uiTask;

    MXContactsActivity$18$1$1$1(MXContactsActivity$18$1$1 uiTask, Context context) {
        super(context);
        this.uiTask = uiTask;
    }

    public void failure(MXError mXError) {
        super.failure(mXError);
        // Failure still decrements the count so the spinner never stays visible; a search
        // abandoned when the box was cleared (count reset to 0) lowers nothing.
        if (MXContactsActivity.searchRefCount > 0 && --MXContactsActivity.searchRefCount == 0) {
            this.uiTask.searchTask.handler.activity.firstloading.setVisibility(8);
            if (!this.uiTask.searchTask.handler.activity.companySearchBtn.isEnabled()) {
                this.uiTask.searchTask.handler.activity.companySearchBtn.setEnabled(true);
            }
        }
    }

    public void success(Object obj) {
        // Count trace: two typed searches in flight give 2. The first reply lowers it to 1 and
        // keeps the spinner; the second lowers it to 0 and hides it.
        if (MXContactsActivity.searchRefCount > 0 && --MXContactsActivity.searchRefCount == 0) {
            this.uiTask.searchTask.handler.activity.firstloading.setVisibility(8);
            if (!this.uiTask.searchTask.handler.activity.companySearchBtn.isEnabled()) {
                this.uiTask.searchTask.handler.activity.companySearchBtn.setEnabled(true);
            }
        }
        // The list is applied even when the count was already zero, so a reply from a search
        // dropped by clearing the box can still overwrite companyData.
        List list = (List) obj;
        this.uiTask.searchTask.handler.activity.companyData.clear();
        this.uiTask.searchTask.handler.activity.companyData.addAll(list);
        this.uiTask.searchTask.handler.activity.showDefaultHeader();
        // Empty results show the no-data view only in COMPANY state; in other states its
        // visibility is left as is.
        if (this.uiTask.searchTask.handler.activity.companyData.isEmpty()) {
            if (this.uiTask.searchTask.handler.activity.stateStack.peek() == MXContactsActivity$CONTACT_STATE.COMPANY) {
                this.uiTask.searchTask.handler.activity.nodata.setVisibility(0);
            }
        } else {
            this.uiTask.searchTask.handler.activity.nodata.setVisibility(8);
        }
        this.uiTask.searchTask.handler.activity.isNeedContinueLoad = false;
        this.uiTask.searchTask.handler.activity.prepareViewData(true);
    }
}
