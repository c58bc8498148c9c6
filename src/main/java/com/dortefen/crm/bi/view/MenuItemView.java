package com.dortefen.crm.bi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dortefen.crm.R;

/**
 * The radial menu of the sub-org chart: its items sit in the bottom-right corner and fan out up
 * and to the left over a quarter circle of the given radius (dp). State 5 is closed, 6 open.
 */
public class MenuItemView extends FrameLayout {
	private float radius = 100;
	private int state = 5;
	/** fan direction: -1 left and up from the corner */
	private int directionX = -1;
	private int directionY = -1;

	public MenuItemView(Context context) {
		super(context);
	}

	public MenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Adds hidden item views until there are count of them.
	 */
	public void setItemCount(int count) {
		int size = (int) MenuAnimationUtils.dipToPx(getContext(), 40);
		while (getChildCount() < count) {
			ImageView item = new ImageView(getContext());
			item.setImageResource(R.drawable.wuba_bi_main_filter_category_icon);
			item.setVisibility(View.GONE);
			addView(item, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT));
		}
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getDirectionX() {
		return directionX;
	}

	public int getDirectionY() {
		return directionY;
	}

	/** Hides the menu and its items at once, without animation. */
	void hide() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).clearAnimation();
			getChildAt(i).setVisibility(View.GONE);
		}
		state = 5;
	}
}
