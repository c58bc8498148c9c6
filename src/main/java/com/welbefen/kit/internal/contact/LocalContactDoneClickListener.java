/*
 * Returns the contacts selected in the local contact list to the caller. It takes them from the
 * adapter and puts them as a parcelable list under LocalContactListActivity.resultKey. It then
 * sets RESULT_OK with that intent and finishes.
 */
package com.welbefen.kit.internal.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welbefen.kit.LocalContactAdapter;
import com.welbefen.kit.internal.common.bean.LocalContactPO;

import java.util.ArrayList;

class LocalContactDoneClickListener implements View.OnClickListener {
    final LocalContactListActivity activity;
    final LocalContactAdapter adapter;

    LocalContactDoneClickListener(LocalContactListActivity activity, LocalContactAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ArrayList<LocalContactPO> checkedItems = adapter.getSelectedContacts();
        Intent data = new Intent();
        Bundle extras = new Bundle();
        extras.putParcelableArrayList(LocalContactListActivity.resultKey, checkedItems);
        data.putExtras(extras);
        // The result is set before finish so that it is delivered to the caller when this activity
        // closes.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
