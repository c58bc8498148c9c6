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

  InvalidateUpdateListener(DynamicGridView paramDynamicGridView)
  {
    this.gridView = paramDynamicGridView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    this.gridView.invalidate();
  }
}
