package com.welbefen.kit.internal.third.grid;

import android.view.ViewTreeObserver;

class ReorderPreDrawListener
  implements ViewTreeObserver.OnPreDrawListener
{
  final OffsetCallback owner;
  private final int x;
  private final int y;

  ReorderPreDrawListener(OffsetCallback paramOffsetCallback, int paramInt1, int paramInt2)
  {
    this.owner = paramOffsetCallback;
    this.x = paramInt1;
    this.y = paramInt2;
  }

  @Override
  public boolean onPreDraw()
  {
    // Removed first, so it runs for exactly one frame.
    this.owner.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
    this.owner.gridView.totalOffsetY += this.owner.deltaY;
    this.owner.gridView.totalOffsetX += this.owner.deltaX;
    this.owner.gridView.moveMobileView(this.x, this.y);
    assert this.owner.gridView.mobileView != null;
    // Unhides the view that held the item, then looks up the view now bound to mobileItemId and
    // hides that one instead.
    this.owner.gridView.mobileView.setVisibility(0);
    this.owner.gridView.mobileView = this.owner.gridView.getViewForId(this.owner.gridView.mobileItemId);
    assert this.owner.gridView.mobileView != null;
    this.owner.gridView.mobileView.setVisibility(4);
    return true;
  }
}
