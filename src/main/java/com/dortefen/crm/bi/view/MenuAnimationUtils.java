/*
 * Animates a circular menu's item views. expandMenuItems uses the menu's state to fan the children
 * out along a quarter arc or pull them back, and gives each child a MenuItemClickListener.
 * animateSelection grows and fades the chosen item while it shrinks the others. Every animation
 * fills after, so the final position or scale stays on screen. Children take clicks only after a
 * move that starts from state 5.
 */
package com.dortefen.crm.bi.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 菜单动画工具
 * 
 */
public class MenuAnimationUtils {

	private static boolean animating = false;

	/**
	 * Multiplies dip by the display density and adds 0.5 as a rounding bias, but returns the float
	 * without rounding it; density 2 and 10 dip give 20.5.
	 */
	public static float dipToPx(Context context, float dip) {
		return context.getResources().getDisplayMetrics().density * dip + 0.5f;
	}

	/**
	 * 收缩动画
	 * 
	 * @param duration 动画时长
	 */
	private static Animation createShrinkAnimation(int duration) {
		ScaleAnimation anim = new ScaleAnimation(1, 0, 1, 0,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(duration);
		anim.setFillAfter(true);
		return anim;
	}

	/**
	 * 展开或收起菜单条目
	 * 
	 * @param context 需实现 OnDateSelectListener
	 * @param v 菜单
	 * @param duration 动画时长
	 */
	public static void expandMenuItems(final Context context, final MenuItemView v,
			int duration) {
		// The context must implement OnDateSelectListener, otherwise this cast throws
		// ClassCastException.
		final OnDateSelectListener activity = (OnDateSelectListener) context;
		// 展开距离
		float distFromCntr = dipToPx(context, v.getRadius());
		for (int i = 0; i < v.getChildCount(); i++) {
			final View child = v.getChildAt(i);
			int cnt = v.getChildCount();
			// The items are spread over steps gaps, so the first item lands at 0 and the last at
			// pi/2 (the float constant below); max keeps a single child from dividing by zero.
			int steps = Math.max(cnt - 1, 1);
			child.setVisibility(View.VISIBLE);
			// Example with 3 children and a distance of 100 px: steps is 2, child 0 gets dx 0 and
			// dy dirY*100, child 1 at 45 degrees gets dx and dy of about 70.7 times the
			// directions, and child 2 gets dx dirX*100 and dy about 0.
			float dx = v.getDirectionX()
					* (float) (distFromCntr * Math.sin(1.5707964f / steps
							* i));
			float dy = v.getDirectionY()
					* (float) (distFromCntr * Math.cos(1.5707964f / steps
							* i));

			AnimationSet set = new AnimationSet(true);
			Animation animation = null;
			// 状态 5: 收起, 6: 展开
			if (v.getState() == 5) {
				// From state 5 the child moves from its offset back to its laid-out position with
				// an overshoot, and it becomes clickable.
				set.setInterpolator(new OvershootInterpolator(2));
				animation = new TranslateAnimation(dx, 0, dy, 0);
				child.setClickable(true);
				child.setFocusable(true);
			} else if (v.getState() == 6) {
				// From state 6 the child moves out to the offset and stops taking clicks.
				// HideAfterAnimationListener hides it at the end, once the state has flipped to 5.
				animation = new TranslateAnimation(0, dx, 0, dy);
				child.setClickable(false);
				child.setFocusable(false);
			}

			animation.setAnimationListener(new HideAfterAnimationListener(v,
					child));
			animation.setFillAfter(true);
			animation.setDuration(duration);
			// Staggers the start of each child; with 3 children (steps 2) the offsets are 0, 50
			// and 100 ms.
			animation.setStartOffset((i * 100) / steps);
			
			// While it moves, each child also spins two full turns about its center.
			RotateAnimation anim = new RotateAnimation(0, 360 * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(duration);
			anim.setFillAfter(true);
			
			set.addAnimation(anim);
			set.addAnimation(animation);

			child.startAnimation(set);
			// Each toggle replaces the child's click listener with a new one that carries the
			// child's index i.
			child.setOnClickListener(new MenuItemClickListener(v, activity, i, child));
		}

		// The state flips only after every child's animation has been started, so the loop above
		// sees the old state for all children.
		int newStatus = v.getState() == 5 ? 6 : 5;
		v.setState(newStatus);
	}

	/**
	 * 展开动画
	 * 
	 * @param duration 动画时长
	 */
	private static Animation createExpandAnimation(int duration) {
		AnimationSet set = new AnimationSet(true);

		ScaleAnimation scale = new ScaleAnimation(1, 4, 1, 4,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		AlphaAnimation alpha = new AlphaAnimation(1, 0);
		set.addAnimation(scale);
		set.addAnimation(alpha);
		set.setDuration(duration);
		set.setFillAfter(true);
		return set;
	}

	/**
	 * Animation flashes the icon that the menu item pointing to, and explodes
	 * the menu items.
	 * 
	 * @param parent the menu
	 * @param pos the selected item
	 */
	static void animateSelection(ViewGroup parent, int pos) {
		// The duration is fixed at 300 ms. The chosen child grows to four times its size while it
		// fades out, the others shrink to nothing, and all of them stop taking clicks.
		int duration = 300;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			Animation animation;
			if (i == pos) {
				animation = createExpandAnimation(duration);
			} else {
				animation = createShrinkAnimation(duration);
			}
			child.startAnimation(animation);
			child.setClickable(false);
			child.setFocusable(false);
		}
	}
}
