/*
 * A TextView that carries a boolean checked flag through a getter and setter.
 */
package com.dortefen.crm.radar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CheckedTextView extends TextView {
	
	private boolean checked;

	public CheckedTextView(Context context) {
		super(context);
	}

	public CheckedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Only stores the flag; nothing redraws or refreshes, so any visible change is up to the
	 * caller.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
