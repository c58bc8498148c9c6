package com.dortefen.crm.mx.util;

import android.content.Context;

import com.mx.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dortefen.crm.mx.ImageOptions;

import java.io.File;

public class ImageLoaderInitializer {

    public static void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        File cacheDir = new File(ImageOptions.cacheDir);
        com.mx.nostra13.universalimageloader.core.f.a().a(
                new ImageLoaderConfiguration.Builder(applicationContext)
                        .a(5).b(4).a()
                        .a(new com.mx.nostra13.universalimageloader.a.b.a.c(2 * 1024 * 1024))
                        .a(new com.mx.nostra13.universalimageloader.a.a.a.b(cacheDir))
                        .a(new com.mx.nostra13.universalimageloader.a.a.b.b())
                        .a(ImageOptions.cachedOptions)
                        .a(new HttpsImageDownloader(context)).c());
    }

}
