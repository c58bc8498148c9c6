package com.dortefen.crm.external.swipelistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: a background, a width in pixels, and a title or an icon.
 */
public class SwipeMenuItem {

	private final Context context;
	private String title;
	private int iconRes;
	private Drawable background;
	private int titleColor;
	private int titleSize;
	private int width;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * A drawable resource shown instead of, or above, the title.
	 */
	public void setIcon(int resId) {
		this.iconRes = resId;
	}

	public int getIcon() {
		return iconRes;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setTitleColor(int color) {
		this.titleColor = color;
	}

	public int getTitleColor() {
		return titleColor;
	}

	/**
	 * In sp.
	 */
	public void setTitleSize(int size) {
		this.titleSize = size;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}
}
