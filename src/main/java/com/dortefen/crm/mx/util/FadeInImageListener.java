package com.dortefen.crm.mx.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.mx.nostra13.universalimageloader.core.b.b;
import com.mx.nostra13.universalimageloader.core.d.c;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInImageListener extends c {
    static final List<String> loadedUris = Collections
            .synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !loadedUris.contains(imageUri);
            if (firstDisplay) {
                b.a(imageView, 500);
                loadedUris.add(imageUri);
            }
        }
    }

}
