package com.welbefen.kit;

import android.content.Context;
import android.widget.Toast;

import com.welbefen.kit.internal.common.bean.LocalContact;
import com.welbefen.kit.internal.common.bean.UserAccount;

/**
 * The call reminder: when the user turned it on, a call to a number of the local contacts
 * database shows who it is (name, department, title) until the call ends.
 */
public class PhoneCallHandler {

    private static PhoneCallHandler instance;

    private Toast shown;

    public static synchronized PhoneCallHandler getInstance() {
        if (instance == null) {
            instance = new PhoneCallHandler();
        }
        return instance;
    }

    public void onOutgoingCall(Context context, String number) {
        UserAccount account = UserCache.getInstance().getUserAccount();
        if (number == null || account == null || !MxKitUtils.isCallRemindEnable(context, account.getAccount_id())) {
            return;
        }
        String digits = number.replaceAll("[^0-9]", "");
        LocalContact contact = LocalContactStore.getInstance(context).findContact(digits, null, digits);
        if (contact == null) {
            return;
        }
        StringBuilder text = new StringBuilder(contact.getName() == null ? digits : contact.getName());
        if (contact.getDept_name() != null) {
            text.append("  ").append(contact.getDept_name());
        }
        if (contact.getTitle() != null) {
            text.append("  ").append(contact.getTitle());
        }
        onCallIdle(context);
        shown = Toast.makeText(context.getApplicationContext(), text.toString(), Toast.LENGTH_LONG);
        shown.show();
    }

    public void onCallIdle(Context context) {
        if (shown != null) {
            shown.cancel();
            shown = null;
        }
    }
}
