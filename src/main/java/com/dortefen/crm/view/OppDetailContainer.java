/*
 * A ListView that can expand one of its visible rows on demand: it finds the OppDetailCellView
 * inside that row by its tag, swaps the row's toggle icon, plays an animation on it and calls
 * show() on the cell.
 */
package com.dortefen.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;

import com.dortefen.crm.R;

public class OppDetailContainer extends ListView {
	private Context mContext;
	private Animation spinnerExpandAnim;

	public OppDetailContainer(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public OppDetailContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public OppDetailContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();

	}

	/**
	 * Every constructor calls this, so a single loaded Animation is reused by each
	 * expandByPosition call.
	 */
	private void init() {
		spinnerExpandAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.wuba_anim_spinner_expand);
	}

	/*
	 * 按照指定position，展开可展开组
	 */

	public void expandByPosition(int position) {
		// getChildAt indexes attached rows, not adapter positions, so the first visible position
		// is subtracted: position 7 with row 5 first on screen reads child 2. The tag lookup
		// matches the class name the cell sets on itself in init.
		OppDetailCellView target = (OppDetailCellView) getChildAt(
				position - getFirstVisiblePosition()).findViewWithTag(
				OppDetailCellView.class.getName());
		ImageView expandMark = (ImageView) target.findViewById(R.id.toggle_img);
		expandMark.setImageResource(R.drawable.wuba_mis_crm_zhankai);
		expandMark.startAnimation(spinnerExpandAnim);
		target.show();
	}

}
