/*
 * Watches the search box and drives searching through searchHandler message 0. Clearing the box
 * hides the clear icon, disables the company search button, drops any pending search, resets
 * searchRefCount and restores the list for the current state. Any other text schedules a search
 * 500 ms later.
 */
package com.welbefen.kit.ui.contacts;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;

class MXContactsActivity$15 implements TextWatcher {
    final MXContactsActivity activity;

    MXContactsActivity$15(MXContactsActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Whitespace-only input counts as empty, so "  " takes this branch.
        if (charSequence.toString().trim().length() == 0) {
            this.activity.removeIcon.setVisibility(8);
            this.activity.companySearchBtn.setEnabled(false);
            // After the reset, replies from searches still in flight no longer touch the spinner
            // or the button, because their callbacks only decrement a positive count.
            MXContactsActivity.searchRefCount = 0;
            this.activity.searchHandler.removeMessages(0);
            Message obtainMessage;
            // Inside a department, that department's own contents are reloaded directly. On the
            // main screen, an empty message is sent so the handler calls initDataByCurrentState.
            if (this.activity.stateStack.peek() == MXContactsActivity$CONTACT_STATE.COMPANY) {
                if (this.activity.isNeedPerformSearch) {
                    this.activity.loadPersonAndDeptData(-1, -1, ((ContactDepartment) this.activity.deptStack.peek()).getDept_id());
                }
            } else if (this.activity.stateStack.peek() == MXContactsActivity$CONTACT_STATE.MAIN && this.activity.isNeedPerformSearch) {
                this.activity.isDirectCompanySearch = false;
                obtainMessage = this.activity.searchHandler.obtainMessage(0, charSequence.toString());
                this.activity.searchHandler.sendMessage(obtainMessage);
            }
        } else {
            this.activity.removeIcon.setVisibility(0);
            this.activity.companySearchBtn.setEnabled(true);
            // Typing again within 500 ms drops the pending search, so only the last input is searched
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.activity.searchTimestamp < 500) {
                this.activity.searchHandler.removeMessages(0);
            }
            this.activity.searchTimestamp = currentTimeMillis;
            Message delayedMessage = this.activity.searchHandler.obtainMessage(0, charSequence.toString());
            this.activity.searchHandler.sendMessageDelayed(delayedMessage, 500);
        }
        // Set after every change. The empty-text branch above reloads only while this flag is
        // true.
        this.activity.isNeedPerformSearch = true;
    }
}
