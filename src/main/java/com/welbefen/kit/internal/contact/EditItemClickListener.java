/*
 * Starts EditAccountChangeItemActivity for one profile field, passing its column, display name and
 * current value. It waits for a result under request code 15, which ContactDetailMeActivity's
 * result handling has to match.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.common.EditAccountChangeItemActivity;
import com.welbefen.kit.internal.common.bean.UserDetailShow;

class EditItemClickListener implements View.OnClickListener
{

    final ContactDetailMeActivity activity;

    final UserDetailShow userDetail;

    EditItemClickListener(ContactDetailMeActivity activity, UserDetailShow userDetail)
    {
        this.activity = activity;
        this.userDetail = userDetail;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, EditAccountChangeItemActivity.class);
        intent.putExtra("edit_item", userDetail.getColumn());
        intent.putExtra("item_name", userDetail.getName());
        intent.putExtra("item_value", userDetail.getValue());
        activity.startActivityForResult(intent, 15);
    }

}
