/*
 * A TextView that keeps a checked flag and shows it only through text colour. Clicks do not toggle
 * the flag.
 */
package com.dortefen.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dortefen.crm.R;

public class OAFilterCheckBox extends TextView{
	
	/**
	 * Starts false, but no colour is applied until setChecked runs, so the first colour comes from
	 * the layout or the defaults.
	 */
	private boolean isChecked;

	public OAFilterCheckBox(Context context) {
		super(context);
	}
	
	public OAFilterCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OAFilterCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
		if(isChecked){
			setTextColor(getResources().getColor(R.color.color_fc8529));
		} else {
			setTextColor(getResources().getColor(R.color.color_555555));
		}
	}

}
