package com.dortefen.crm.mx;

import android.os.Environment;

import com.mx.nostra13.universalimageloader.core.d_2;
import com.mx.nostra13.universalimageloader.core.e_2;
import com.dortefen.crm.R;
import com.dortefen.crm.mx.util.FadeInImageListener;

/**
 * Shared image-loader settings; the cache folder sits on external storage under welbefen/image.
 */
public class ImageOptions {
	public static final String cacheDir = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/welbefen/image";

	public static final com.mx.nostra13.universalimageloader.core.d.a imageDownloader = new FadeInImageListener();

	/**
	 * Uses the default avatar drawable for both builder slots c and d.
	 */
	public static d_2 avatarOptions = new e_2()
			.a(true).b(true).c(R.drawable.default_icon_avatar)
			.d(R.drawable.default_icon_avatar).a();

	public static d_2 cachedOptions = new e_2()
			.a(true).b(true).a();

	public static d_2 uncachedOptions = new e_2()
			.a(false).b(false).a();

}
