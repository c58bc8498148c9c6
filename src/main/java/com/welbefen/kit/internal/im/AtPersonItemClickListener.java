/*
 * Turns a tap on a list row into a person chosen from the activity's allPeople list, sets the
 * activity's resultCode to RESULT_OK and finishes it with that ContactPeople.
 */
package com.welbefen.kit.internal.im;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

class AtPersonItemClickListener implements AdapterView.OnItemClickListener {
    final ConversationAtPersonActivity activity;

    AtPersonItemClickListener(ConversationAtPersonActivity conversationAtPersonActivity) {
        this.activity = conversationAtPersonActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // A position equal to allPeople.size() is one past the last person (e.g. position 3 with 3
        // people), so that row has no entry and the tap is ignored.
        if (i == this.activity.allPeople.size()) {
            return;
        }
        ContactPeople contactPeople = this.activity.allPeople.get(i);
        this.activity.resultCode = Activity.RESULT_OK;
        this.activity.finishWithResult(contactPeople);
    }
}
