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

  public OffsetCallback(DynamicGridView paramDynamicGridView, int paramInt1, int paramInt2)
  {
    this.gridView = paramDynamicGridView;
    this.deltaX = paramInt1;
    this.deltaY = paramInt2;
  }

  @Override
  public void onPositionChanged(int paramInt1, int paramInt2)
  {
    this.gridView.getViewTreeObserver().addOnPreDrawListener(new ReorderPreDrawListener(this, paramInt1, paramInt2));
  }
}
