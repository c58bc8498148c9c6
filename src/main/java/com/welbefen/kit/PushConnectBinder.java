/*
 * Receives strings through the MXSocketInterface stub and publishes their bytes through the
 * wrapped PushConnectService. With no service, deliveries are dropped.
 */
package com.welbefen.kit;

import com.welbefen.kit.internal.core.PushConnectService;

public class PushConnectBinder extends MXSocketInterface.Stub
{

  private PushConnectService service;

  public PushConnectBinder(PushConnectService service)
  {
    this.service = service;
  }

  @Override
  public void deliver(String deliverData)
  {
    if (service != null)
    {
      service.publish(deliverData.getBytes());
    }
  }

  public PushConnectService getService()
  {
    return service;
  }

}
