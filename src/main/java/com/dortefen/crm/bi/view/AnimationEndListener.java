package com.dortefen.crm.bi.view;

import android.view.animation.Animation;

/**
 * Listens to one item of an ArcLayout toggle; when the last item's animation ends, the layout
 * clears all animations so the items are laid out where they were drawn.
 */
class AnimationEndListener implements Animation.AnimationListener {
	final ArcLayout layout;
	private final boolean last;

	AnimationEndListener(ArcLayout layout, boolean last) {
		this.layout = layout;
		this.last = last;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (last) {
			// Posted, because clearing an animation inside its own callback is not allowed.
			layout.post(new Runnable() {
				public void run() {
					layout.clearAnimations();
				}
			});
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
