/*
 * Handles the kit login started from the splash screen: success selects the main group and opens
 * the next screen for the account given at construction, while a failure that carries an error
 * toasts its message and returns to login.
 */
package com.dortefen.crm.mx;

import android.widget.Toast;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.api.bean.MXError;
import com.dortefen.crm.mx.util.AppUtils;

class SplashLoginListener implements MXKit.MXKitLoginListener {
  final SplashActivity activity;
  private final String account;

  SplashLoginListener(SplashActivity activity, String account) {
    this.activity = activity;
    this.account = account;
  }

  @Override
  public void onFail(MXError error) {
    if (error != null) {
      AppUtils.showToast(activity, error.getMessage(), Toast.LENGTH_SHORT);
      activity.openLogin();
    }
  }

  @Override
  public void onSuccess() {
    activity.selectMainGroup();
    activity.openNextScreen(account);
  }
}
