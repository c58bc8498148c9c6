/*
 * Closes the qualification screen when its title bar's left button is pressed, going through its
 * finish override.
 */
package com.dortefen.crm.qc;

import android.view.View;

class MainBackListener
  implements View.OnClickListener
{
  MainBackListener(QcMainActivity activity)
  {
    this.activity = activity;
  }
  
  final QcMainActivity activity;
  
  public void onClick(View arg0)
  {
    activity.finish();
  }
}
