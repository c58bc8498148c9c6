/*
 * Handles message 0 by turning a contact row position into a dial action for that person's phone
 * numbers. The position arrives as a string in obj, and the numbers are stored joined by
 * semicolons. A single number opens the number menu when mx_config_dial_plus is non-empty and
 * TextHelper.isChinaMobile accepts it; otherwise it goes straight to the dialer. Several numbers
 * always open the menu.
 */
package com.welbefen.kit.ui.contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.welbefen.kit.R$string;
import com.welbefen.kit.TextHelper;
import com.welbefen.kit.PhoneNumberPopMenu;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

class MXContactsActivity$ContactListHandler extends Handler
{
  final MXContactsActivity activity;

  MXContactsActivity$ContactListHandler(MXContactsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 0:
    }
    // obj must be a decimal string naming a position in allData that holds a ContactPeople; for
    // example "3" reads allData.get(3).
    ContactPeople people = (ContactPeople)this.activity.allData.get(Integer.parseInt((String)message.obj));
    String callPhones = people.getCall_phones();
    if ((callPhones == null) || ("".equals(callPhones)))
      return;
    // For example "123;456" gives two entries and takes the menu branch, while "123" gives one and
    // takes the single-number branch.
    String[] phones = callPhones.split(";");
    if (phones.length == 1)
    {
      String dialPlus = this.activity.getString(R$string.mx_config_dial_plus);
      if ((dialPlus != null) && (!"".equals(dialPlus)) && (TextHelper.isChinaMobile(phones[0])))
      {
        // A new menu is built on each message and stored on the activity, replacing any earlier
        // one.
        this.activity.popMenu = new PhoneNumberPopMenu(this.activity, phones);
        if (!this.activity.popMenu.isShowing())
          this.activity.popMenu.showAtLocation(this.activity.searchbar_and_contact_list, 80, 0, 0);
        return;
      }
      // ACTION_DIAL only fills in the dialer; the user still places the call.
      this.activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phones[0])));
      return;
    }
    if (phones.length > 1)
    {
      this.activity.popMenu = new PhoneNumberPopMenu(this.activity, phones);
      if (this.activity.popMenu.isShowing())
        return;
      this.activity.popMenu.showAtLocation(this.activity.searchbar_and_contact_list, 80, 0, 0);
    }
  }
}
