/*
 * Dismisses any dialog it is attached to once that dialog is cancelled.
 */
package com.dortefen.crm.mx;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
  final ClientTabActivity activity;

  DialogCancelListener(ClientTabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    dialog.dismiss();
  }
}
