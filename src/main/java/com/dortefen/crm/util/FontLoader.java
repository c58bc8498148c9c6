package com.dortefen.crm.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the app's assets once and keeps them for later calls.
 */
public class FontLoader {

	private static final Map<String, Typeface> cache = new HashMap<String, Typeface>();

	/**
	 * The typeface in the asset file at path, e.g. "font/helveticabold.ttf".
	 */
	public static synchronized Typeface loadTypeface(Context context, String path) {
		Typeface typeface = cache.get(path);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), path);
			cache.put(path, typeface);
		}
		return typeface;
	}
}
