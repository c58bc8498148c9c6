package com.dortefen.crm.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welbefen.kit.internal.common.view.RoundImageView;

/**
 * An ImageView that shows its image clipped to the largest circle that fits, as for avatars; the
 * kit's RoundImageView does the drawing.
 */
public class CircleImageView extends RoundImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
