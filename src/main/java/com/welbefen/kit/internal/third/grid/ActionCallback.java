package com.welbefen.kit.internal.third.grid;

public abstract interface ActionCallback
{
  /**
   * A single notification, with no arguments, that an action has finished.
   */
  public abstract void onComplete();
}
