/*
 * Swaps the expand icon to the wuba_mis_crm_zhankai drawable once the animation ends; start and
 * repeat events are ignored.
 */
package com.dortefen.crm.activity;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.dortefen.crm.R;

class ExpandAnimationListener implements Animation.AnimationListener {

	final OppDetailAcrivityNew activity;

	ExpandAnimationListener(OppDetailAcrivityNew activity, ImageView expandIcon) {
		this.activity = activity;
		this.expandIcon = expandIcon;
	}

	/**
	 * The icon whose image is replaced; it is fixed at construction, and the listener never
	 * changes which view it points to.
	 */
	private final ImageView expandIcon;

	@Override
	public void onAnimationEnd(Animation animation) {
		expandIcon.setImageResource(R.drawable.wuba_mis_crm_zhankai);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
