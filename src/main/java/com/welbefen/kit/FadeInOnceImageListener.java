/*
 * Image-loading listener that fades a loaded bitmap in only the first time its URI completes;
 * later loads of the same URI appear without animation. The URIs already seen are kept in a static
 * synchronized list shared by every instance.
 */
package com.welbefen.kit;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInOnceImageListener extends SimpleImageLoadingListener {

    static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {

            ImageView fadeInImage = (ImageView)view;
            // contains is a linear scan, so its cost grows with the number of distinct URIs
            // recorded.
            boolean firstDisplay = !loadedUrls.contains(imageUri);

            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(fadeInImage, 500);
                loadedUrls.add(imageUri);
            }
        }
    }
}
