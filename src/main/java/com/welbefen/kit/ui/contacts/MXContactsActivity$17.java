/*
 * Company-search button handler. For non-blank text it disables the button, counts one more search
 * in flight and clears companyData. It then shows the spinner and asks the service to search with
 * the trimmed text, scoped to the current department.
 */
package com.welbefen.kit.ui.contacts;

import android.view.View;

import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;

class MXContactsActivity$17 implements View.OnClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$17(MXContactsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Blank or whitespace-only text does nothing.
        if (this.activity.searchView.getText().toString() != null && !"".equals(this.activity.searchView.getText().toString().trim())) {
            if (this.activity.stateStack.peek() == MXContactsActivity$CONTACT_STATE.MAIN) {
                this.activity.isDirectCompanySearch = true;
            }
            this.activity.companySearchBtn.setEnabled(false);
            MXContactsActivity.searchRefCount++;
            this.activity.companyData.clear();
            this.activity.firstloading.setVisibility(0);
            // The scope is the top department only when the stack holds more than one. With two
            // departments on the stack the top one's dept_id is sent; with one or none, -1 is
            // sent.
            this.activity.service.searchCompany(this.activity.searchView.getText().toString().trim(), this.activity.deptStack.size() > 1 ? ((ContactDepartment) this.activity.deptStack.peek()).getDept_id() : -1, new MXContactsActivity$17$1(this, this.activity));
        }
    }
}
