/*
 * Dismisses the main screen's loading dialog when the 30-second timeout message posted by
 * QcMainActivity is delivered.
 */
package com.dortefen.crm.qc;

import android.os.Handler;
import android.os.Message;

class MainHandler
  extends Handler
{
  MainHandler(QcMainActivity acivity)
  {
    activity = acivity;
  }
  
  final QcMainActivity activity;
  
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 65280: 
      activity.dismissLoadingDialog();
    }
  }
}
