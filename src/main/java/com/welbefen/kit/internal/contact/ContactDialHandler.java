/*
 * Handles messages for ContactQueryByNameActivity. For what 0 it looks up the contact at a list
 * position and reads its phone numbers. With one number it opens the dialer; with several it shows
 * a CallMenuPopup listing them.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.welbefen.kit.CallMenuPopup;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

class ContactDialHandler extends Handler {
    final ContactQueryByNameActivity activity;

    ContactDialHandler(ContactQueryByNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0: {
                // msg.obj must be the position as a decimal String, e.g. "3" for the fourth entry
                // of activity.contacts; any other object or text fails the cast or the parse.
                int position = Integer.parseInt((String) msg.obj);
                ContactPeople people = (ContactPeople) activity.contacts.get(position);
                String numbers = people.getCall_phones();
                if (numbers != null && !"".equals(numbers)) {
                    // Numbers are split on semicolons: "a;b" gives two entries and the popup, "a;"
                    // gives one entry and dials it directly, and ";" gives none, so nothing
                    // happens.
                    String[] numberArray = numbers.split(";");
                    if (numberArray.length == 1) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numberArray[0]));
                        activity.startActivity(dialIntent);
                    } else if (numberArray.length > 1) {
                        // The popup is kept in the activity's queryHelper field and replaces any
                        // earlier one.
                        activity.queryHelper = new CallMenuPopup(activity, numberArray);
                        if (!activity.queryHelper.isShowing()) {
                            activity.queryHelper.showAtLocation((View) activity.findViewById(R.id.searchbar_and_contact_list), Gravity.BOTTOM, 0, 0);
                        }
                    }
                }

                break;
            }
        }
    }
}
