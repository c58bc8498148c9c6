package com.welbefen.kit.internal.third.grid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Mirrors the drag animation into dragAnimating, refreshing the grid state each time the flag
 * changes.
 */
class DragAnimatorListener extends AnimatorListenerAdapter
{
  final DynamicGridView gridView;

  DragAnimatorListener(DynamicGridView gridView)
  {
    this.gridView = gridView;
  }

  @Override
  public void onAnimationEnd(Animator animation)
  {
    this.gridView.dragAnimating = false;
    this.gridView.updateGridState();
  }

  @Override
  public void onAnimationStart(Animator animation)
  {
    this.gridView.dragAnimating = true;
    this.gridView.updateGridState();
  }
}
