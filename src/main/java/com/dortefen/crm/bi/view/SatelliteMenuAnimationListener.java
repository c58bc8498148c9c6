/*
 * Sets the shared animating flag of a SatelliteMenu back to false when an animation ends. Start
 * and repeat events do nothing.
 */
package com.dortefen.crm.bi.view;

import android.view.animation.Animation;

class SatelliteMenuAnimationListener implements Animation.AnimationListener {
    final SatelliteMenu menu;

    SatelliteMenuAnimationListener(SatelliteMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menu.animating.set(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
