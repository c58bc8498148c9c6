/*
 * Chains VisitEndActivity's animations: when the watched animation starts, the shake and text-show
 * animations start, and when it ends, fireAnimation stops.
 */
package com.dortefen.crm.radar.activity;

import android.view.animation.Animation;

class VisitEndAnimationListener implements Animation.AnimationListener {

	final VisitEndActivity activity;
	
	VisitEndAnimationListener(VisitEndActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
     public void onAnimationStart(Animation animation) {
		// thisTimeText and thisTimeLayout share the one textShowAnim instance.
		activity.rocketLayout.startAnimation(activity.shakeAnim);
		activity.thisTimeText.startAnimation(activity.textShowAnim);
		activity.thisTimeLayout.startAnimation(activity.textShowAnim);
	}

	@Override
     public void onAnimationRepeat(Animation animation) {
	}

	@Override
     public void onAnimationEnd(Animation animation) {
		activity.fireAnimation.stop();
	}

}
