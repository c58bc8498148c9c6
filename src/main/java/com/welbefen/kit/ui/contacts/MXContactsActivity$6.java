/*
 * Handles item clicks when picking several people. Option rows navigate, and the group-chat row
 * opens GroupContactActivity in share mode. A person row toggles between selected and unselected.
 * A person can be toggled only if not disabled, not the current user when isForConversation is
 * set, and, when currentType is 5, holding a valid e-mail. selectedIDs decides which way the
 * toggle goes.
 */
package com.welbefen.kit.ui.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.welbefen.kit.R$id;
import com.welbefen.kit.TextHelper;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.welbefen.kit.internal.contact.GroupContactActivity;

class MXContactsActivity$6 implements AdapterView.OnItemClickListener {
    final MXContactsActivity activity;

    MXContactsActivity$6(MXContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ContactPeople person;
        if (position != this.activity.allData.size()) {
            IContact contact = (IContact) this.activity.allData.get(position);
            switch (contact.getContactType()) {
                case OPTION_COMPANY:
                    this.activity.stateStack.push(MXContactsActivity$CONTACT_STATE.COMPANY);
                    this.activity.initDataByCurrentState();
                    break;
                case OPTION_RECENT:
                    this.activity.stateStack.push(MXContactsActivity$CONTACT_STATE.RECENT);
                    this.activity.initDataByCurrentState();
                    break;
                case OPTION_MULTICHAT:
                    Intent intent2 = new Intent(this.activity, GroupContactActivity.class);
                    // The group chat screen is told it is picking for a share and is given the
                    // shared content type.
                    intent2.putExtra("isSelectForShare", true);
                    intent2.putExtra("app2app_data_type", this.activity.shareContentType);
                    this.activity.startActivity(intent2);
                    break;
                case PEOPLE:
                    // The select icon is taken from the clicked row, so handleSelectedView can
                    // update that row's mark.
                    ImageView selectIcon = (ImageView) view.findViewById(R$id.selectIcon);
                    person = (ContactPeople) contact;
                    // Disabled people and, in conversation mode, the current user are skipped with
                    // no toast. For example, identity id 42 and person id 42 are skipped.
                    if (!this.activity.disablePersonIDs.contains(String.valueOf(person.getPerson_id())) && (!this.activity.isForConversation || person.getPerson_id() != this.activity.currentUserInfo.getCurrentIdentity().getId())) {
                        // Type 5 requires a valid e-mail address before a person can be selected
                        if (this.activity.currentType != 5 || (!(person.getEmail() == null || "".equals(person.getEmail())) && TextHelper.isEmail(person.getEmail()))) {
                            // An id not in selectedIDs is selected, otherwise it is deselected,
                            // and both branches break before the toast.
                            if (!this.activity.selectedIDs.contains(String.valueOf(person.getPerson_id()))) {
                                this.activity.handleSelectedView(true, person, selectIcon);
                                break;
                            } else {
                                this.activity.handleSelectedView(false, person, selectIcon);
                                break;
                            }
                        }
                        // Reached only when type 5 is set and the e-mail is null, empty or
                        // rejected by TextHelper.isEmail.
                        MxKitUtils.showToastText(this.activity, "此人邮箱地址不存在或不正确，无法选择", 0);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
