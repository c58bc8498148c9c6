package com.dortefen.crm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.welbefen.kit.DisplayUtils;

/**
 * Converts dp to pixels, reads the screen size and scales bitmaps.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, int dp) {
		return dip2px(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return DisplayUtils.getScreenWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return DisplayUtils.getScreenHeight(context);
	}

	/**
	 * A copy of bitmap with both sides multiplied by scale.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
