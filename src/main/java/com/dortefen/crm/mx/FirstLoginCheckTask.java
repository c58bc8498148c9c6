/*
 * Chooses the splash screen's next step from the FIRST_LOGIN setting: while it is true the
 * activity navigates by version, otherwise it opens the login screen.
 */
package com.dortefen.crm.mx;

import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

class FirstLoginCheckTask implements Runnable {
  final SplashActivity activity;

  FirstLoginCheckTask(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    boolean isFirstLogin = PrefStore.getPreferences().getBoolean(
        MisPrefSettings.FIRST_LOGIN.getId(), (Boolean) MisPrefSettings.FIRST_LOGIN.getDefaultValue());
    if (isFirstLogin) {
      activity.navigateByVersion();
    } else {
      activity.openLogin();
    }
  }
}
