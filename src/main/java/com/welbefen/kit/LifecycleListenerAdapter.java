/*
 * Implements every LifecycleListener method as a no-op, so a subclass overrides only the lifecycle
 * events it needs.
 */
package com.welbefen.kit;

public class LifecycleListenerAdapter implements LifecycleListener {
  @Override
  public void onCreate(ListenableActivity activity) {
  }

  @Override
  public void onDestroy(ListenableActivity activity) {
  }

  @Override
  public void onStart(ListenableActivity activity) {
  }

  @Override
  public void onStop(ListenableActivity activity) {
  }
}
