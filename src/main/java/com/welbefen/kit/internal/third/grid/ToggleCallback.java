package com.welbefen.kit.internal.third.grid;

public abstract interface ToggleCallback
{
  /**
   * Receives the new mode as a boolean each time the mode toggles.
   */
  public abstract void onModeChanged(boolean editMode);
}
