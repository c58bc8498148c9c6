/*
 * Callbacks that ListenableActivity invokes after each of its own create, start, stop and destroy
 * steps.
 */
package com.welbefen.kit;

public interface LifecycleListener {
  public void onCreate(ListenableActivity activity);

  public void onDestroy(ListenableActivity activity);

  public void onStart(ListenableActivity activity);

  public void onStop(ListenableActivity activity);
}
