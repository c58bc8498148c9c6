/*
 * Passes both constructors straight to TabHost and adds no behaviour of its own.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

public class ReclickableTabHost extends TabHost {

	public ReclickableTabHost(Context context) {
		super(context);
	}

	public ReclickableTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
