package com.dortefen.crm.activity;

import android.content.Context;
import android.widget.Toast;

/**
 * 应用内提示, 用法与 Toast.makeText 相同
 */
public class MisToast {

	public static Toast makeText(Context context, CharSequence text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
