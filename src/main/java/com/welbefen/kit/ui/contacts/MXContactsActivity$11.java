/*
 * Item-click handler for multi-selection. A tapped person is toggled in or out of the selection; a
 * tapped department is opened by loading its contents and pushing it onto the department stack. A
 * person is skipped silently when listed in disablePersonIDs or, in conversation mode, when it is
 * the current user. When currentType is 5, a person without a valid email is refused with a toast
 * instead of toggled.
 */
package com.welbefen.kit.ui.contacts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R$id;
import com.welbefen.kit.TextHelper;
import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.welbefen.kit.internal.common.bean.contact.IContact$ContactType;

class MXContactsActivity$11 implements AdapterView.OnItemClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$11(MXContactsActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (i != this.activity.allData.size()) {
            boolean select;
            // The row's select icon is looked up here and handed to handleSelectedView, so the
            // tick can change in place.
            ImageView imageView = (ImageView) view.findViewById(R$id.selectIcon);
            IContact iContact = (IContact) this.activity.allData.get(i);
            if (iContact.getContactType() == IContact$ContactType.PEOPLE) {
                ContactPeople contactPeople = (ContactPeople) iContact;
                // IDs are compared as strings because disablePersonIDs and selectedIDs hold String
                // values; person 42 matches "42".
                if (!this.activity.disablePersonIDs.contains(String.valueOf(contactPeople.getPerson_id())) && (!this.activity.isForConversation || contactPeople.getPerson_id() != this.activity.currentUserInfo.getCurrentIdentity().getId())) {
                    if (this.activity.currentType != 5 || (contactPeople.getEmail() != null && !"".equals(contactPeople.getEmail()) && TextHelper.isEmail(contactPeople.getEmail()))) {
                        // A person already in selectedIDs is deselected; any other is selected.
                        if (this.activity.selectedIDs.contains(String.valueOf(contactPeople.getPerson_id()))) {
                            select = false;
                        } else {
                            select = true;
                        }
                        this.activity.handleSelectedView(select, contactPeople, imageView);
                        return;
                    }
                    // Reached only when currentType is 5 and the email is null, empty or fails
                    // TextHelper.isEmail.
                    MxKitUtils.showToastText(this.activity, "此人邮箱地址不存在或不正确，无法选择", 0);
                    return;
                }
                return;
            }
            // Anything not PEOPLE is cast to a department, so allData must hold only these two
            // kinds.
            ContactDepartment contactDepartment = (ContactDepartment) iContact;
            this.activity.loadPersonAndDeptData(-1, -1, contactDepartment.getDept_id());
            this.activity.deptStack.push(contactDepartment);
            this.activity.handleDepartmentTitle();
        }
    }
}
