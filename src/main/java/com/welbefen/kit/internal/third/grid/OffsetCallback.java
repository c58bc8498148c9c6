package com.welbefen.kit.internal.third.grid;

/**
 * Defers adding the deltas and moving the mobile view until the next pre-draw pass.
 */
class OffsetCallback
  implements PositionCallback
{
  int deltaX;
  int deltaY;
  final DynamicGridView gridView;

  public OffsetCallback(DynamicGridView gridView, int originalPosition, int targetPosition)
  {
    this.gridView = gridView;
    this.deltaX = originalPosition;
    this.deltaY = targetPosition;
  }

  @Override
  public void onPositionChanged(int originalPosition, int targetPosition)
  {
    this.gridView.getViewTreeObserver().addOnPreDrawListener(new ReorderPreDrawListener(this, originalPosition, targetPosition));
  }
}
