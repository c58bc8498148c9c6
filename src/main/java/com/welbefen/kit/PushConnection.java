/*
 * ServiceConnection that records the bound push service on its owning PushServiceBinder.
 * Connecting sets the proxy and the bound flag; disconnecting clears only the proxy and leaves
 * bound set.
 */
package com.welbefen.kit;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class PushConnection implements ServiceConnection
{

  final PushServiceBinder owner;

  PushConnection(PushServiceBinder owner)
  {
    this.owner = owner;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service)
  {
    owner.pushService = MXSocketInterface.Stub.asInterface(service);
    owner.bound = true;
  }

  @Override
  public void onServiceDisconnected(ComponentName name)
  {
    owner.pushService = null;
  }

}
