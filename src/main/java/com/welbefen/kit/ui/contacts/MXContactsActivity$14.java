/*
 * Item-click handler for a list made only of people, toggling the tapped person's selection.
 * Unlike the mixed-list handler it has no department branch and no disablePersonIDs check. In
 * conversation mode the current user cannot be picked. When currentType is 5, a person without a
 * valid email is refused with a toast.
 */
package com.welbefen.kit.ui.contacts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R$id;
import com.welbefen.kit.TextHelper;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

class MXContactsActivity$14 implements AdapterView.OnItemClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$14(MXContactsActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        ContactPeople contactPeople = (ContactPeople) this.activity.allData.get(i);
        // In conversation mode, tapping yourself does nothing and shows no toast.
        if (!this.activity.isForConversation || contactPeople.getPerson_id() != this.activity.currentUserInfo.getCurrentIdentity().getId()) {
            if (this.activity.currentType != 5 || (contactPeople.getEmail() != null && !"".equals(contactPeople.getEmail()) && TextHelper.isEmail(contactPeople.getEmail()))) {
                ImageView imageView = (ImageView) view.findViewById(R$id.selectIcon);
                // Membership in selectedIDs, keyed by the person_id as a string, decides whether
                // this tap deselects or selects.
                if (this.activity.selectedIDs.contains(String.valueOf(contactPeople.getPerson_id()))) {
                    this.activity.handleSelectedView(false, contactPeople, imageView);
                } else {
                    this.activity.handleSelectedView(true, contactPeople, imageView);
                }
            } else {
                MxKitUtils.showToastText(this.activity, "此人邮箱地址不存在或不正确，无法选择", 0);
            }
        }
    }
}
