package com.welbefen.kit.internal.third.grid;

class ScrollOffsetCallback
  implements PositionCallback
{
  final DynamicGridView gridView;
  private int deltaX;
  private int deltaY;

  public ScrollOffsetCallback(DynamicGridView paramDynamicGridView, int paramInt1, int paramInt2)
  {
    this.gridView = paramDynamicGridView;
    this.deltaY = paramInt1;
    this.deltaX = paramInt2;
  }

  @Override
  public void onPositionChanged(int paramInt1, int paramInt2)
  {
    // Only adds the stored deltas to the running offsets; the reported position is not used.
    this.gridView.totalOffsetY += this.deltaX;
    this.gridView.totalOffsetX += this.deltaY;
  }
}
