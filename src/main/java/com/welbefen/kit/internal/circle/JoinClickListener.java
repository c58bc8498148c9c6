/*
 * Click handler that makes its ActionDialog submit the JOIN activity status; it holds no state
 * beyond that dialog.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class JoinClickListener implements View.OnClickListener {
  final ActionDialog dialog;

  JoinClickListener(ActionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.submitResponse(com.welbefen.kit.internal.circle.ActionDialog.ActivityStatus.JOIN);
  }

}
