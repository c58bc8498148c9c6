/*
 * Receives the kit login result for CRMLoginActivity: a failure closes the loading dialog and
 * toasts the error message when there is one, and success joins the main circle and hands the
 * typed user name to handleLoginResult.
 */
package com.dortefen.crm.mx;

import android.widget.Toast;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.api.bean.MXError;
import com.dortefen.crm.mx.util.AppUtils;

class CrmLoginListener implements MXKit.MXKitLoginListener {
  final CRMLoginActivity activity;

  CrmLoginListener(CRMLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFail(MXError error) {
    activity.dismissLoadingDialog();
    if (error != null) {
      AppUtils.showToast(activity, error.getMessage(), Toast.LENGTH_SHORT);
    }
  }

  @Override
  public void onSuccess() {
    activity.joinMainCircle();
    activity.handleLoginResult(activity.usernameEdit.getText().toString());
  }
}
