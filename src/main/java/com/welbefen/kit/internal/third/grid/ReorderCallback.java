package com.welbefen.kit.internal.third.grid;

class ReorderCallback
  implements PositionCallback
{
  int deltaX;
  int deltaY;
  final DynamicGridView gridView;

  public ReorderCallback(DynamicGridView paramDynamicGridView, int paramInt1, int paramInt2)
  {
    this.gridView = paramDynamicGridView;
    this.deltaX = paramInt1;
    this.deltaY = paramInt2;
  }

  @Override
  public void onPositionChanged(int paramInt1, int paramInt2)
  {
    assert this.gridView.mobileView != null;
    // The listener receives the view that held the item before the swap; the field then points at
    // the view now bound to mobileItemId.
    this.gridView.getViewTreeObserver().addOnPreDrawListener(new PreDrawVisibilityListener(this, this.gridView.mobileView, paramInt1, paramInt2));
    this.gridView.mobileView = this.gridView.getViewForId(this.gridView.mobileItemId);
  }
}
