package com.welbefen.kit.internal.third.grid;

class ScrollOffsetCallback
  implements PositionCallback
{
  final DynamicGridView gridView;
  private int deltaX;
  private int deltaY;

  public ScrollOffsetCallback(DynamicGridView gridView, int deltaX, int deltaY)
  {
    this.gridView = gridView;
    this.deltaX = deltaX;
    this.deltaY = deltaY;
  }

  @Override
  public void onPositionChanged(int originalPosition, int targetPosition)
  {
    // Only adds the stored deltas to the running offsets; the reported position is not used.
    this.gridView.totalOffsetY += this.deltaY;
    this.gridView.totalOffsetX += this.deltaX;
  }
}
