package com.welbefen.kit.internal.third.grid;

import android.animation.ValueAnimator;

/**
 * Redraws the grid on every animation frame, so anything drawn from animated values follows the
 * animation.
 */
class InvalidateUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final DynamicGridView gridView;

  InvalidateUpdateListener(DynamicGridView gridView)
  {
    this.gridView = gridView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation)
  {
    this.gridView.invalidate();
  }
}
