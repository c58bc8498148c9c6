/*
 * Forwards to View.postOnAnimation; call it only on API 16 or above.
 */
package com.dortefen.crm.util;

import android.view.View;

/**
 * Calls {@link View#postOnAnimation(Runnable)}, which is available from api level
 * {@link android.os.Build.VERSION_CODES#JELLY_BEAN}.
 */
public class ViewAnimationPoster {
	public static void postOnAnimation(View v, Runnable r){
		v.postOnAnimation(r);
	}
	
}
