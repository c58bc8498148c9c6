/*
 * Animation that rotates a view about its own centre while moving it between two absolute offsets.
 * initialize resolves the start and end offsets and the pivot against the view size.
 * applyTransformation then interpolates the angle and the offset for each frame. Each frame sets
 * the rotation first and then appends the translation, so the view turns about its centre while it
 * moves. The resolved values stay zero until initialize runs.
 */
package com.dortefen.crm.bi.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class PivotRotateAnimation extends Animation {
	private int	startXType	= 0;
	private int	endXType	= 0;
	private int	startYType	= 0;
	private int	endYType	= 0;
	private float startXValue= 0.0f;
	private float endXValue	 = 0.0f;
	private float startYValue= 0.0f;
	private float endYValue	 = 0.0f;
	private float startX;
	private float endX;
	private float startY;
	private float endY;
	
	private float pivotX;
	private float pivotY;
	private int	pivotXType	= 0;
	private int	pivotYType	= 0;
	private float pivotXValue = 0.0f;
	private float pivotYValue = 0.0f;
	
    private float mFromDegrees;
    private float mToDegrees;
	
	/**
	 * All four coordinates are absolute pixel offsets. The pivot is fixed at half the view's width
	 * and half its height.
	 */
	public PivotRotateAnimation(float fromXValue, float toXValue, float fromYValue, float toYValue, float fromDegrees, float toDegrees) {
		startXValue = fromXValue;
		endXValue = toXValue;
		startYValue = fromYValue;
		endYValue = toYValue;
		startXType = Animation.ABSOLUTE;
		endXType = Animation.ABSOLUTE;
		startYType = Animation.ABSOLUTE;
		endYType = Animation.ABSOLUTE;
	    
	    mFromDegrees = fromDegrees;
	    mToDegrees = toDegrees;
	    
	    pivotXValue = 0.5f;
	    pivotXType = Animation.RELATIVE_TO_SELF;
	    pivotYValue = 0.5f;
	    pivotYType = Animation.RELATIVE_TO_SELF;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		float translateDx, translateDy;
		// The angle is linear in the interpolated time: going from 0 to 90 degrees, time 0.5 gives
		// 45.
		float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
        // A pivot of exactly 0,0 uses the plain rotation about the origin, which gives the same
        // matrix as rotating about 0,0.
        if (pivotX == 0.0f && pivotY == 0.0f) {
            transformation.getMatrix().setRotate(degrees);
        } else {
            transformation.getMatrix().setRotate(degrees, pivotX, pivotY);
        }
        
		translateDx = startX;
		translateDy = startY;
		if (startX != endX)
			translateDx += (endX - startX) * interpolatedTime;
		if (startY != endY)
			translateDy += (endY - startY) * interpolatedTime;
        // postTranslate applies the offset after the rotation, so the offset itself is not
        // rotated.
        transformation.getMatrix().postTranslate(translateDx, translateDy);
	}
	
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		startX = resolveSize(startXType, startXValue, width, parentWidth);
		endX = resolveSize(endXType, endXValue, width, parentWidth);
		startY = resolveSize(startYType, startYValue, height, parentHeight);
		endY = resolveSize(endYType, endYValue, height, parentHeight);

        // RELATIVE_TO_SELF with 0.5 resolves to half the size, so a 40 by 60 view pivots at 20,30.
        pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
        pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
	}
}
