/*
 * Quintic ease-out that maps t to (t-1)^5+1, so 0.5 gives 0.96875.
 */
package com.dortefen.crm.so.view;

import android.view.animation.Interpolator;

class EaseOutInterpolator implements Interpolator {

	EaseOutInterpolator() {
	}

	@Override
	public float getInterpolation(float t) {
		t -= 1.0F;
		return t * t * t * t * t + 1.0F;
	}
}
