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

  RectEvaluator(DynamicGridView paramDynamicGridView)
  {
    this.gridView = paramDynamicGridView;
  }

  public int interpolate(int paramInt1, int paramInt2, float paramFloat)
  {
    // This is a linear blend truncated toward zero. For example, from 10 to 20 at 0.25 gives 12,
    // since 12.5 is truncated.
    return (int)(paramInt1 + paramFloat * (paramInt2 - paramInt1));
  }

  public Rect interpolateRect(float paramFloat, Rect paramRect1, Rect paramRect2)
  {
    return new Rect(interpolate(paramRect1.left, paramRect2.left, paramFloat), interpolate(paramRect1.top, paramRect2.top, paramFloat), interpolate(paramRect1.right, paramRect2.right, paramFloat), interpolate(paramRect1.bottom, paramRect2.bottom, paramFloat));
  }

  @Override
  public Object evaluate(float paramFloat, Object paramObject1, Object paramObject2)
  {
    return interpolateRect(paramFloat, (Rect)paramObject1, (Rect)paramObject2);
  }
}
