package com.welbefen.kit.internal.third.grid;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * Animates a Rect by interpolating each edge separately, so the rectangle can move and resize at
 * the same time.
 */
class RectEvaluator implements TypeEvaluator
{
  final DynamicGridView gridView;

  RectEvaluator(DynamicGridView gridView)
  {
    this.gridView = gridView;
  }

  public int interpolate(int start, int end, float fraction)
  {
    // This is a linear blend truncated toward zero. For example, from 10 to 20 at 0.25 gives 12,
    // since 12.5 is truncated.
    return (int)(start + fraction * (end - start));
  }

  public Rect interpolateRect(float fraction, Rect startRect, Rect endRect)
  {
    return new Rect(interpolate(startRect.left, endRect.left, fraction), interpolate(startRect.top, endRect.top, fraction), interpolate(startRect.right, endRect.right, fraction), interpolate(startRect.bottom, endRect.bottom, fraction));
  }

  @Override
  public Object evaluate(float fraction, Object startValue, Object endValue)
  {
    return interpolateRect(fraction, (Rect)startValue, (Rect)endValue);
  }
}
