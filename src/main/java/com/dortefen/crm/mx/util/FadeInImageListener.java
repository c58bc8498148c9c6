/*
 * Plays a 500 ms fade-in only the first time each image URI finishes loading. Seen URIs go into
 * one synchronized list shared by all instances, so later loads of the same URI display without
 * animation.
 */
package com.dortefen.crm.mx.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInImageListener extends SimpleImageLoadingListener {
    /**
     * The list only grows, one entry per distinct URI, and contains() scans it linearly.
     */
    static final List<String> loadedUris = Collections
            .synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // The target view is assumed to be an ImageView; the cast fails otherwise.
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !loadedUris.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUris.add(imageUri);
            }
        }
    }

}
