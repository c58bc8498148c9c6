package com.welbefen.kit.internal.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the app grid when the app centre refresh broadcast arrives.
 */
class AppCenterRefreshReceiver extends BroadcastReceiver {
  final ContactPublicGridActivity activity;

  AppCenterRefreshReceiver(ContactPublicGridActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    activity.reloadAccounts();
  }
}
