package com.welbefen.kit.internal.third.grid;

class ReorderCallback
  implements PositionCallback
{
  int deltaX;
  int deltaY;
  final DynamicGridView gridView;

  public ReorderCallback(DynamicGridView gridView, int originalPosition, int targetPosition)
  {
    this.gridView = gridView;
    this.deltaX = originalPosition;
    this.deltaY = targetPosition;
  }

  @Override
  public void onPositionChanged(int originalPosition, int targetPosition)
  {
    assert this.gridView.mobileView != null;
    // The listener receives the view that held the item before the swap; the field then points at
    // the view now bound to mobileItemId.
    this.gridView.getViewTreeObserver().addOnPreDrawListener(new PreDrawVisibilityListener(this, this.gridView.mobileView, originalPosition, targetPosition));
    this.gridView.mobileView = this.gridView.getViewForId(this.gridView.mobileItemId);
  }
}
