package com.dortefen.crm.mx;

import android.os.Environment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dortefen.crm.R;
import com.dortefen.crm.mx.util.FadeInImageListener;

/**
 * Shared image-loader settings; the cache folder sits on external storage under welbefen/image.
 */
public class ImageOptions {
	public static final String cacheDir = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/welbefen/image";

	public static final ImageLoadingListener fadeInListener = new FadeInImageListener();

	/**
	 * Uses the default avatar drawable both while loading and for an empty uri.
	 */
	public static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.default_icon_avatar)
			.showImageForEmptyUri(R.drawable.default_icon_avatar).build();

	public static DisplayImageOptions cachedOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	public static DisplayImageOptions uncachedOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisk(false).build();

}
