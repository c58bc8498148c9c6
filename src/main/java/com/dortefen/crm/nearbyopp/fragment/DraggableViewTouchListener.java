/*
 * Lets the user drag a view with one finger, keeping it inside the screen size measured when the
 * listener was built. ACTION_DOWN records the start point. Each ACTION_MOVE shifts the view by the
 * raw delta since the last move and clamps it. ACTION_UP decides whether the gesture was a drag.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.dortefen.crm.util.DensityUtil;

/**
 * Drags the touched view within the screen bounds.
 * 
 */
class DraggableViewTouchListener implements View.OnTouchListener {

	final SearchFragment fragment;

	final int screenWidth;
	final int screenHeight;

	/**
	 * The last raw position is updated only on moves, so the drag test at ACTION_UP compares the
	 * down point with the final move point.
	 */
	int lastRawX;
	int lastRawY;
	int downRawX;
	int downRawY;

	DraggableViewTouchListener(SearchFragment fragment) {
		this.fragment = fragment;
		screenWidth = DensityUtil.getScreenWidth(fragment.getActivity());
		screenHeight = DensityUtil.getScreenHeight(fragment.getActivity());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isClick = false;

		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				downRawX = (int) event.getRawX();
				downRawY = (int) event.getRawY();
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:
				// 拖动的过程
				int dx = (int) event.getRawX() - lastRawX;// 手指移动的x偏移量
				int dy = (int) event.getRawY() - lastRawY;// 手指移动的y偏移量
				int left = v.getLeft() + dx;
				int top = v.getTop() + dy;
				int right = v.getRight() + dx;
				int bottom = v.getBottom() + dy;
				// 对上下左右边界做处理：不允许超出屏幕范围
				if (left < 0) {
					left = 0;
					right = left + v.getWidth();
				}
				if (right > screenWidth) {
					right = screenWidth;
					left = right - v.getWidth();
				}
				if (top < 0) {
					top = 0;
					bottom = top + v.getHeight();
				}
				if (bottom > screenHeight) {
					bottom = screenHeight;
					top = bottom - v.getHeight();
				}

				v.layout(left, top, right, bottom);

				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();

				break;

			case MotionEvent.ACTION_UP:
				// Returning true on release keeps the view's own touch handling from seeing
				// ACTION_UP, so a drag does not also fire a click. A movement of at most 10 px on
				// both axes returns false and lets the click through. For example, a down point of
				// (100,200) and a last move point of (105,230) give a dy of 30, which returns
				// true.
				if (Math.abs(downRawX - lastRawX) <= 10 && Math.abs(downRawY - lastRawY) <= 10) {
					isClick = false;
				} else {
					isClick = true;
				}
				break;

			default:
				break;
		}

		return isClick;
	}

}
