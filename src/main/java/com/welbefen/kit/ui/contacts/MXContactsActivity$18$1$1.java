/*
 * Runs on the UI thread to start one typed search. It marks a direct company search when on the
 * main screen, counts it in searchRefCount, clears companyData and shows the spinner. It then
 * calls searchCompany with the stored text, scoped like the button search to the top department
 * when the stack holds more than one.
 */
package com.welbefen.kit.ui.contacts;

import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;

class MXContactsActivity$18$1$1 implements Runnable {
    final MXContactsActivity$18$1 searchTask;

    MXContactsActivity$18$1$1(MXContactsActivity$18$1 searchTask) {
        this.searchTask = searchTask;
    }

    public void run() {
        if (this.searchTask.handler.activity.stateStack.peek() == MXContactsActivity$CONTACT_STATE.MAIN) {
            // This code only sets the flag; the watcher's empty-text branch and the refresh
            // broadcast clear it.
            this.searchTask.handler.activity.isDirectCompanySearch = true;
        }
        MXContactsActivity.searchRefCount++;
        this.searchTask.handler.activity.companyData.clear();
        this.searchTask.handler.activity.firstloading.setVisibility(0);
        this.searchTask.handler.activity.service.searchCompany(this.searchTask.search, this.searchTask.handler.activity.deptStack.size() > 1 ? ((ContactDepartment) this.searchTask.handler.activity.deptStack.peek()).getDept_id() : -1, new MXContactsActivity$18$1$1$1(this, this.searchTask.handler.activity));
    }
}
