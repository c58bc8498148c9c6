package com.welbefen.kit.internal.third.grid;

import android.view.View;
import android.view.ViewTreeObserver;

class PreDrawVisibilityListener
  implements ViewTreeObserver.OnPreDrawListener
{
  final ReorderCallback owner;
  private final View view;
  private final int originalPosition;
  private final int targetPosition;

  PreDrawVisibilityListener(ReorderCallback owner, View view, int originalPosition, int targetPosition)
  {
    this.owner = owner;
    this.view = view;
    this.originalPosition = originalPosition;
    this.targetPosition = targetPosition;
  }

  @Override
  public boolean onPreDraw()
  {
    // Removes itself at once, so it runs for exactly one frame after the reorder.
    this.owner.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
    this.owner.gridView.totalOffsetY += this.owner.deltaY;
    this.owner.gridView.totalOffsetX += this.owner.deltaX;
    this.owner.gridView.moveMobileView(this.originalPosition, this.targetPosition);
    // The current mobile view may be null here, hence the check.
    this.view.setVisibility(View.VISIBLE);
    if (this.owner.gridView.mobileView != null)
      this.owner.gridView.mobileView.setVisibility(View.INVISIBLE);
    // Returning true lets this frame draw.
    return true;
  }
}
