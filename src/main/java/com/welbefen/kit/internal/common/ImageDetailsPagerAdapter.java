/*
 * Supplies one zoomable ImageView per entry of the activity's imageUrls to the image viewer's
 * ViewPager. While the normal-size image loads, each page shows a thumbnail taken only from local
 * or cached data as its placeholder. If the normal image's cache file is missing, it is first
 * downloaded into that file's location, and ImageDownloadListener then displays it. Each page is
 * tagged with its ImageUrl for findViewWithTag. All listeners report through the activity's
 * progressBar and flagReserved.
 */
package com.welbefen.kit.internal.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.ImageUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

class ImageDetailsPagerAdapter extends PagerAdapter {
    final ImageDetailsActivity activity;
    ImageDetailsPagerAdapter(ImageDetailsActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return activity.imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Bitmap bitmap;
        ImageUrl imageUrlObj = activity.imageUrls.get(position);
        // An entry without a normal URL gets no view: instantiateItem returns null and adds
        // nothing to the container.
        ImageView imageView = null;
        String thumbnaiUrl = imageUrlObj.getThumbnailUrl();
        String normalUrl = imageUrlObj.getNormalUrl();
        if(normalUrl != null && !"".equals(normalUrl)) {
            bitmap = null;
            if(thumbnaiUrl != null && !"".equals(thumbnaiUrl)) {
                // Local thumbnails load directly; remote ones are used only if the disk cache
                // already holds them, so the placeholder never triggers a network fetch.
                if(thumbnaiUrl.startsWith("file://")) {
                    try {
                        bitmap = activity.imageLoader.loadImageSync(thumbnaiUrl);
                    } catch (Exception e) {
                        // A failed thumbnail load only leaves bitmap null; the page still loads,
                        // just without a placeholder.
                        e.printStackTrace();
                    }
                } else {
                    if(!thumbnaiUrl.startsWith("http")) {
                        // A relative path gets the configured server host prepended, e.g.
                        // "/img/a.jpg" becomes host + "/img/a.jpg", so the cache is looked up by
                        // the full URL.
                        thumbnaiUrl = MXKit.getInstance().getKitConfiguration().getServerHost() + thumbnaiUrl;
                    }

                    File tf = activity.imageLoader.getDiskCache().get(thumbnaiUrl);
                    if(tf != null && tf.exists()) {
                        try {
                            bitmap = activity.imageLoader.loadImageSync("file://" + tf.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            BitmapDrawable thumbDrawable = null;
            // A recycled bitmap cannot be drawn, so it counts as no thumbnail.
            if(bitmap != null && !bitmap.isRecycled()) {
                thumbDrawable = new BitmapDrawable(activity.getResources(), bitmap);
            }

            // The options are rebuilt for every page and stored on the activity, where
            // ImageDownloadListener and LoadOriginalImageClickListener reuse them. They keep
            // images out of the memory cache but write them to disk.
            activity.imageLoaderConfig = (new DisplayImageOptions.Builder()).showImageOnLoading(thumbDrawable).cacheInMemory(false).cacheOnDisk(true)
                    .build();
            imageView = (ImageView)LayoutInflater.from(activity).inflate(R.layout.mx_zoom_image_layout, (ViewGroup)null);
            if(!normalUrl.startsWith("file://") && !normalUrl.startsWith("http")) {
                normalUrl = MXKit.getInstance().getKitConfiguration().getServerHost() + normalUrl;
            }

            // The disk cache maps the URL to a file. A null result skips the download step and
            // lets the loader fetch the image itself through ThumbnailLoadListener.
            File file = activity.imageLoader.getDiskCache().get(normalUrl);
            if(file != null) {
                // Not cached yet: download into the cache location first
                if(!file.exists() && !normalUrl.startsWith("file://")) {
                    String ulUrl;
                    String fullPath = file.getAbsolutePath();
                    // The cache path is split at its last separator; e.g. "/cache/abc" gives the
                    // directory "/cache/" (trailing separator kept) and the file name "abc".
                    ulUrl = fullPath.substring(0, fullPath.lastIndexOf(File.separator) + 1);
                    String fileName = fullPath.substring(fullPath.lastIndexOf(File.separator) + 1);
                    activity.kitSettings.download(normalUrl, fileName, ulUrl, new ImageDownloadListener(this,  normalUrl, imageView));
                } else {
                    activity.imageLoader.displayImage(normalUrl, imageView, activity.imageLoaderConfig, new ImageLoadListener(this,  imageView));
                }
            } else {
                activity.imageLoader.displayImage(normalUrl, imageView, activity.imageLoaderConfig, new ThumbnailLoadListener(this,imageView));
            }

            // The tag lets LoadOriginalImageClickListener find this page's ImageView with
            // findViewWithTag.
            imageView.setTag(imageUrlObj);
            container.addView(imageView);
        }

        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
