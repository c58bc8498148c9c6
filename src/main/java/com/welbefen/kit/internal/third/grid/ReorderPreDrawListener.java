package com.welbefen.kit.internal.third.grid;

import android.view.View;
import android.view.ViewTreeObserver;

class ReorderPreDrawListener
  implements ViewTreeObserver.OnPreDrawListener
{
  final OffsetCallback owner;
  private final int originalPosition;
  private final int targetPosition;

  ReorderPreDrawListener(OffsetCallback owner, int originalPosition, int targetPosition)
  {
    this.owner = owner;
    this.originalPosition = originalPosition;
    this.targetPosition = targetPosition;
  }

  @Override
  public boolean onPreDraw()
  {
    // Removed first, so it runs for exactly one frame.
    this.owner.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
    this.owner.gridView.totalOffsetY += this.owner.deltaY;
    this.owner.gridView.totalOffsetX += this.owner.deltaX;
    this.owner.gridView.moveMobileView(this.originalPosition, this.targetPosition);
    assert this.owner.gridView.mobileView != null;
    // Unhides the view that held the item, then looks up the view now bound to mobileItemId and
    // hides that one instead.
    this.owner.gridView.mobileView.setVisibility(View.VISIBLE);
    this.owner.gridView.mobileView = this.owner.gridView.getViewForId(this.owner.gridView.mobileItemId);
    assert this.owner.gridView.mobileView != null;
    this.owner.gridView.mobileView.setVisibility(View.INVISIBLE);
    return true;
  }
}
