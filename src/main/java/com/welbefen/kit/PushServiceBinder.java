/*
 * Process-wide holder of one connection to the push service. bindPushService starts the binding,
 * PushConnection fills in pushService and bound once connected, sendMessage forwards strings
 * through the proxy, and unbindPushService releases it. Messages sent before the connection
 * completes are dropped.
 */
package com.welbefen.kit;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

public class PushServiceBinder
{

  MXSocketInterface pushService = null;
  boolean bound = false;
  private static PushServiceBinder instance;

  private PushServiceBinder()
  {
  }

  public static PushServiceBinder getInstance()
  {
    if (instance == null)
    {
      instance = new PushServiceBinder();
    }
    return instance;
  }

  private PushConnection connection = new PushConnection(this);

  public void bindPushService(Context context, Intent intent)
  {
    context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
  }

  public void unbindPushService(Context context)
  {
    if (bound)
    {
      try
      {
        // unbindService throws IllegalArgumentException for a connection it does not know; that
        // case is swallowed and bound stays true.
        context.getApplicationContext().unbindService(connection);
        bound = false;
      }
      catch (IllegalArgumentException e)
      {

      }
    }
  }

  public void sendMessage(String message)
  {
    if (bound && (pushService != null))
    {
      try
      {
        pushService.deliver(message);
      }
      catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
  }
}
