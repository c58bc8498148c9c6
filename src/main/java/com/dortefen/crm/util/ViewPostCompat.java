/*
 * Runs an action on a view's next animation frame where the platform supports that, and after a
 * fixed 20 ms delay on older versions.
 */
package com.dortefen.crm.util;

import android.os.Build;
import android.view.View;

public class ViewPostCompat {
	/**
	 * Posts the action for the next animation frame on api 16 and above,
	 * otherwise runs it after 20 ms.
	 * 
	 * @param v
	 *            The view to post on
	 * @param action
	 *            The Runnable that will be executed.
	 * 
	 */
	public static void postCompat(View v, Runnable action) {
		if (Build.VERSION.SDK_INT >= 16) {
			ViewAnimationPoster.postOnAnimation(v, action);
		} else {
			v.postDelayed(action, 20);
		}
	}

}
