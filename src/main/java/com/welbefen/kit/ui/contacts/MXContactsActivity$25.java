/*
 * Handles the result of loading one department's contacts. On success it replaces the activity's
 * company list with the returned contacts and redraws it. On failure it stops further loading. A
 * result is applied only while a department is on deptStack. isNeedContinueLoad tells the activity
 * whether another page may be requested.
 */
package com.welbefen.kit.ui.contacts;

import android.content.Context;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;
import com.welbefen.kit.internal.common.bean.contact.IContact;

import java.util.List;

class MXContactsActivity$25 extends ToastCallBack {
    final MXContactsActivity activity;

    MXContactsActivity$25(MXContactsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(Object contactData) {
        // The loading indicator is hidden (8 is View.GONE) before any check, so it disappears even
        // when the result is then dropped.
        this.activity.firstloading.setVisibility(8);
        // With no department on the stack, the result no longer has a view to fill and is ignored.
        if (!this.activity.deptStack.isEmpty()) {
            List<IContact> list = null;
            if (contactData != null) {
                list = (List) contactData;
            }
            // A non-empty result is matched to the top department by its first contact's parent
            // id. For example, top id 12 with first parent 12 is applied, while parent 7 is
            // dropped without touching isNeedContinueLoad.
            if (list != null && !list.isEmpty()) {
                // Only apply the result if it still belongs to the department on top of the stack
                if (!this.activity.deptStack.isEmpty() && ((ContactDepartment) this.activity.deptStack.peek()).getDept_id() == ((IContact) list.get(0)).getParentDeptID()) {
                    this.activity.companyData.clear();
                    this.activity.companyData.addAll(list);
                    this.activity.nodata.setVisibility(8);
                    this.activity.prepareViewData(false);
                    this.activity.listView.setSelection(0);
                    this.activity.isNeedContinueLoad = true;
                }
            } else {
                // A null or empty result clears the list and stops paging, and the no-data view
                // appears only in COMPANY state.
                this.activity.companyData.clear();
                if (MXContactsActivity$CONTACT_STATE.COMPANY == this.activity.stateStack.peek()) {
                    this.activity.nodata.setVisibility(0);
                }
                this.activity.prepareViewData(false);
                this.activity.isNeedContinueLoad = false;
            }
        }
    }

    @Override
    public void failure(MXError error) {
        // Paging is stopped before the base class reports the error.
        this.activity.isNeedContinueLoad = false;
        super.failure(error);
        this.activity.firstloading.setVisibility(8);
    }
}
