package com.welbefen.kit.internal.third.grid;

abstract interface PositionCallback
{
  /**
   * Receives a position as two ints; implementations adjust the grid's running offsets.
   */
  public abstract void onPositionChanged(int originalPosition, int targetPosition);
}
