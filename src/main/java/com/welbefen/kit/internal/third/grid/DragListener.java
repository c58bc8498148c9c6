package com.welbefen.kit.internal.third.grid;

public abstract interface DragListener
{
  /**
   * Called with two positions whenever the dragged item's position changes.
   */
  public abstract void onDragPositionsChanged(int originalPosition, int targetPosition);

  public abstract void onDragStarted(int position);
}
