package com.welbefen.kit.internal.third.grid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Keeps reorderAnimating true for the whole reorder animation and refreshes the grid state at both
 * ends.
 */
class ReorderAnimatorListener extends AnimatorListenerAdapter
{
  final DynamicGridView gridView;
  final View view;

  ReorderAnimatorListener(DynamicGridView gridView, View view)
  {
    this.gridView = gridView;
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation)
  {
    this.gridView.reorderAnimating = false;
    this.gridView.updateGridState();
    // The view is restored only after the flag is cleared and the state is refreshed.
    this.gridView.restoreView(this.view);
  }

  @Override
  public void onAnimationStart(Animator animation)
  {
    this.gridView.reorderAnimating = true;
    this.gridView.updateGridState();
  }
}
