package com.dortefen.crm.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a number that counts up from 0 to its value once the view comes into sight in its
 * MagicScrollView; whole numbers count in whole steps, others with two decimals.
 */
public class NumJumpTextView extends TextView {

	private double value;
	private boolean whole = true;
	private int locHeight;
	private boolean shown;

	public NumJumpTextView(Context context) {
		super(context);
	}

	public NumJumpTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The view's top in window coordinates, as getLocationInWindow gives it.
	 */
	public void setLocHeight(int locHeight) {
		this.locHeight = locHeight;
	}

	/**
	 * A new value counts up again the next time the view is in sight.
	 */
	public void setValue(int value) {
		this.value = value;
		this.whole = true;
		this.shown = false;
	}

	public void setValue(double value) {
		this.value = value;
		this.whole = value == Math.rint(value);
		this.shown = false;
	}

	/**
	 * Called by MagicScrollView with the lowest window position now in sight.
	 */
	void onVisibleBottom(int visibleBottom) {
		if (shown || locHeight > visibleBottom) {
			return;
		}
		shown = true;
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				showNumber(value * animation.getAnimatedFraction());
			}
		});
		animator.start();
	}

	private void showNumber(double number) {
		setText(whole ? String.valueOf(Math.round(number)) : String.format(Locale.CHINA, "%.2f", number));
	}
}
