package com.dortefen.crm.bi.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A round main button that rotates open and closed on each tap, showing or hiding the menu items
 * around it; a tap is ignored while the previous rotation still runs.
 */
public class SatelliteMenu extends FrameLayout {

	/** true while the main button's rotation runs */
	final AtomicBoolean animating = new AtomicBoolean(false);
	private final Map<View, MenuItemHolder> menuItems = new HashMap<View, MenuItemHolder>();
	private ImageView mainImage;
	private boolean rotated = false;

	public SatelliteMenu(Context context) {
		super(context);
		init(context);
	}

	public SatelliteMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SatelliteMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mainImage = new ImageView(context);
		mainImage.setImageResource(android.R.drawable.ic_menu_add);
		mainImage.setOnClickListener(new SatelliteMenuClickListener(this));
		addView(mainImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.LEFT));
	}

	/** The item views with their animations. */
	Map<View, MenuItemHolder> getMenuItems() {
		return menuItems;
	}

	/**
	 * Opens a closed menu or closes an open one.
	 */
	public void toggle() {
		if (!animating.compareAndSet(false, true)) {
			return;
		}
		Animation rotation = rotated ? MenuAnimations.loadRotateRightAnimation(getContext())
				: MenuAnimations.loadRotateLeftAnimation(getContext());
		rotation.setAnimationListener(new SatelliteMenuAnimationListener(this));
		for (Map.Entry<View, MenuItemHolder> item : menuItems.entrySet()) {
			Animation animation = rotated ? item.getValue().getInAnimation()
					: item.getValue().getOutAnimation();
			item.getKey().setVisibility(rotated ? View.GONE : View.VISIBLE);
			if (animation != null) {
				item.getKey().startAnimation(animation);
			}
		}
		rotated = !rotated;
		mainImage.startAnimation(rotation);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.rotated = rotated;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		rotated = saved.rotated;
	}

	/** Whether the menu was open. */
	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		boolean rotated;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			rotated = in.readInt() == 1;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(rotated ? 1 : 0);
		}
	}
}
