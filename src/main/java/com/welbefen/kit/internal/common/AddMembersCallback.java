/*
 * Applies a successful add-members reply to GroupMembersActivity. Each added WBPersonPO is copied
 * into a new ContactPeople, and its id is added to the activity's memberIds as a string. The entry
 * is then inserted into the people list at the index findOwnerIndex returns. After the loop the
 * member-count label and the grid are refreshed, and the activity result is set to RESULT_OK with
 * need_reload in the result intent. Failures are left to the ToastCallBack base.
 */
package com.welbefen.kit.internal.common;

import android.app.Activity;
import android.content.Context;

import com.welbefen.kit.R;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;

import java.util.List;

class AddMembersCallback  extends ToastCallBack
{
     final GroupMembersActivity activity;
     /**
      * Raw list that success reads as WBPersonPO elements, so an element of another type fails the
      * cast there.
      */
     final List persons;
     AddMembersCallback(GroupMembersActivity activity,Context context, boolean isShowProgress,String progressTitle,String progressMessage,
                        List persons)
     {
         super(context,isShowProgress,progressTitle,progressMessage);
         this.activity= activity;
         this.persons= persons;
     }

    @Override
    public void failure(MXError mxError) {
        super.failure(mxError);
    }

    @Override
    public void success(Object o) {

         List<WBPersonPO> persons = this.persons;
        for(int i=0;i<persons.size();i++){
            WBPersonPO person= persons.get(i);
            ContactPeople people = new ContactPeople(IContact.ContactType.PEOPLE);
            this.activity.copyPersonToContact(person, people);
            activity.memberIds.add(String.valueOf(person.getId()));
            // The insert index is looked up again on each pass, because the previous insert has
            // already changed the people list.
            int position = this.activity.findOwnerIndex(activity.people);
            activity.people.add(position, people);
        }

        // The count comes from memberIds, not people, so grid placeholder entries in people never
        // inflate the number shown.
        this.activity.peopleLabel.setText(this.activity.getString(R.string.mx_work_circle_setting_people_label, new Object[]{Integer.valueOf(activity.memberIds.size())}));
        this.activity.peopleAdapter.notifyDataSetChanged();
        this.activity.resultIntent.putExtra("need_reload", true);
        this.activity.setResult(Activity.RESULT_OK, this.activity.resultIntent);    }
}
