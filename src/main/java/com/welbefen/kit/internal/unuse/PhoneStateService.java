package com.welbefen.kit.internal.unuse;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Receives call-state extras when started; onBind returns null, so clients cannot bind to it.
 */
public class PhoneStateService extends Service
{
  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }

  @Override
  public void onStart(Intent intent, int startId)
  {
  }
}
