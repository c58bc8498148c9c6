/*
 * Hides a menu child once its animation ends, but only if the owning MenuItemView is in state 5 at
 * that moment.
 */
package com.dortefen.crm.bi.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener: set instances of MenuItems not visible.
 */
class HideAfterAnimationListener implements Animation.AnimationListener {

    private final MenuItemView menuItem;
    private final View itemView;

    HideAfterAnimationListener(MenuItemView menuItem, View itemView) {
        super();
        this.menuItem = menuItem;
        this.itemView = itemView;
    }

    /**
     * The state is read when the animation ends, after expandMenuItems has already flipped it, so
     * state 5 here means the menu has just been collapsed and the child is set to GONE.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // 状态 5: 收起
        if (this.menuItem.getState() == 5) {
            this.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    	
    }

    @Override
    public void onAnimationStart(Animation animation) {
    	
    }
}
