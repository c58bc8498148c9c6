/*
 * Fills GroupMembersActivity from the server's GroupMember reply and turns on the actions the user
 * may take. Members are split into the activity's people and departments lists, and people ids
 * also go into memberIds. Each grid is shown only when its list is non-empty. The admin flag
 * (flagSettingsChanged) and the free-leave flag (flagPending) then decide which placeholder grid
 * entries appear, and whether the leave button, the rename row and the delete button are shown.
 * Every listener installed here keeps this callback to reach the activity.
 */
package com.welbefen.kit.internal.common;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.R;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.GroupMember;
import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.welbefen.kit.internal.im.ConversationSettingActivity;

import java.util.Iterator;
import java.util.List;

class GroupMembersCallback extends ToastCallBack {
    final GroupMembersActivity activity;

    GroupMembersCallback(GroupMembersActivity activity, Context  context){
        super(context);
        this.activity= activity;
    }

    @Override
    public void failure(MXError mxError) {
        // The loading bar is hidden on both outcomes; here it is hidden before the base class
        // reports the error.
        activity.progressBar.setVisibility(View.GONE);
        super.failure(mxError);
    }

    @Override
    public void success(Object o) {
        activity.progressBar.setVisibility(View.GONE);

        GroupMember groupMember = (GroupMember)o;
        if (groupMember != null) {
            // flagSettingsChanged takes the reply's admin state and flagPending its free-leave
            // state; every later branch decides on these two values.
            activity.flagSettingsChanged = groupMember.isAdmin();
            activity.flagPending = groupMember.isFreeLeave();
            List<IContact> members = groupMember.getMemberData();
            // A null or empty member list skips both grids, but the button rules further down
            // still apply.
            if (members != null && !members.isEmpty()) {
                Iterator iterator = members.iterator();

                while(iterator.hasNext()) {
                    IContact c = (IContact)iterator.next();
                    if (c.getContactType() == IContact.ContactType.PEOPLE) {
                        // Ids are kept as strings, matching how GroupMembersHandler passes
                        // memberIds as a string list and how RemoveMemberCallback removes them
                        // with String.valueOf.
                        activity.memberIds.add(String.valueOf(((ContactPeople)c).getPerson_id()));
                        activity.people.add((ContactPeople)c);
                    } else if (c.getContactType() == IContact.ContactType.DEPARTMENT) {
                        activity.departments.add((ContactDepartment)c);
                    }
                }

                if (!activity.people.isEmpty()) {
                    // The label counts memberIds, so the placeholders appended next are excluded;
                    // with 3 members the grid holds 5 entries while the label still shows 3.
                    activity.peopleLabel.setText(activity.getString(R.string.mx_work_circle_setting_people_label,new Object[]{Integer.valueOf(activity.memberIds.size())}));
                    activity.peopleLabel.setVisibility(View.VISIBLE);
                    ContactPeople people;
                    // Placeholder entries for the add and delete buttons of the grid
                    if (activity.flagSettingsChanged && activity.flagPending) {
                        people = new ContactPeople(IContact.ContactType.PEOPLE);
                        people.setPerson_id(ConversationSettingActivity.ADD_ITEM_ID);
                        activity.people.add(people);
                        // People held at least one real member before the add entry, so with a
                        // single member the grid ends as member, add, delete.
                        if (activity.people.size() > 1) {
                            ContactPeople deletePeople = new ContactPeople(IContact.ContactType.PEOPLE);
                            deletePeople.setPerson_id(ConversationSettingActivity.DELETE_ITEM_ID);
                            activity.people.add(deletePeople);
                        }
                    } else if (!activity.flagSettingsChanged && activity.isPublic) {
                        people = new ContactPeople(IContact.ContactType.PEOPLE);
                        people.setPerson_id(ConversationSettingActivity.ADD_ITEM_ID);
                        activity.people.add(people);
                    }

                    activity.peopleGridView.setVisibility(View.VISIBLE);
                    activity.peopleAdapter.notifyDataSetChanged();
                }

                if (!activity.departments.isEmpty()) {
                    // The department label shows the size of the departments list, since
                    // departments have no separate id list.
                    activity.deptLabel.setText(activity.getString(R.string.mx_work_circle_setting_dept_label,new Object[]{Integer.valueOf(activity.departments.size())}));
                    activity.deptLabel.setVisibility(View.VISIBLE);
                    activity.deptGridView.setVisibility(View.VISIBLE);
                    activity.deptAdapter.notifyDataSetChanged();
                }
            }

            // The leave button appears whenever free leave is on, for admins and members alike; it
            // sends a leave request through QueryGroupClickListener.
            if (activity.flagPending) {
                activity.exitBtnLayout.setVisibility(View.VISIBLE);
                activity.exitBtn.setOnClickListener(new QueryGroupClickListener(this));
            }

            // The rename row is shown only to admins of groups with free leave.
            if (activity.groupNameChangeLayout != null && activity.flagSettingsChanged && activity.flagPending) {
                activity.groupNameChangeLayout.setVisibility(View.VISIBLE);
            }

            if (activity.flagSettingsChanged && activity.flagPending) {
                activity.groupNameView.setText(activity.groupName);
                activity.groupNameChangeLayout.setOnClickListener(new ChangeGroupNameClickListener(this));
            }

            // Only admins see the delete button, whatever the free-leave flag says.
            if (activity.flagSettingsChanged) {
                activity.deleteBtnLayout.setVisibility(View.VISIBLE);
                activity.deleteBtn.setOnClickListener(new DeleteGroupClickListener(this));
            }
        }
    }
}
