/*
 * On click, ends ContactQueryByStarActivity and hands back whatever result code the activity
 * currently holds in its resultCode field.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class ContactQueryByStarDoneClickListener implements View.OnClickListener {
    final ContactQueryByStarActivity activity;

    ContactQueryByStarDoneClickListener(ContactQueryByStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(activity.resultCode);
        activity.finish();
    }
}
