/*
 * Fades an image in with an 800 ms animation the first time a given URI finishes loading. Later
 * loads of the same URI are shown without animation. It tells the two apart by the list of URIs it
 * has already displayed.
 */
package com.dortefen.crm.oa;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	/**
	 * 淡入动画时长（毫秒）
	 */
	private static final int DISPLAAY_TIME = 800;

	/**
	 * A synchronized wrapper, so concurrent contains and add calls don't corrupt the list. Entries
	 * are never removed, so the list grows with each new URI.
	 */
	List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			// Assumes the loader was bound to an ImageView; any other view type makes this cast
			// throw.
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			// 如果图片从未显示过
			if (firstDisplay) {
				// 淡入显示图片
				FadeInBitmapDisplayer.animate(imageView, DISPLAAY_TIME);
				displayedImages.add(imageUri);
			}
		}
	}
}
