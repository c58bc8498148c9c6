/*
 * Loads the full-resolution image for the page tagged with imageUrl when the user asks for it. It
 * hides the load-original prompt, finds the page's ImageView by its tag, and prefixes a relative
 * path with the server host. The image is then displayed through LoadOriginalImageListener, which
 * receives the unprefixed URL.
 */
package com.welbefen.kit.internal.common;

import android.view.View;
import android.widget.ImageView;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.internal.common.bean.ImageUrl;

class LoadOriginalImageClickListener implements View.OnClickListener {
    final ImageDetailsActivity activity;
    final ImageUrl imageUrl;
    LoadOriginalImageClickListener(ImageDetailsActivity activity,  ImageUrl imageUrl )
    {
        this.activity= activity;
        this.imageUrl= imageUrl;
    }

    @Override
    public void onClick(View v) {
        activity.orgLoadContainer.setVisibility(View.GONE);
        ImageView imageView = (ImageView)activity.viewPager.findViewWithTag(this.imageUrl);
        String orgUrl = this.imageUrl.getOrignalUrl();
        // A null or empty original URL does nothing beyond hiding the prompt.
        if(orgUrl != null && !"".equals(orgUrl)) {
            String displayUrl = orgUrl;
            if(!orgUrl.startsWith("file://") && !orgUrl.startsWith("http")) {
                displayUrl = MXKit.getInstance().getKitConfiguration().getServerHost() + orgUrl;
            }

            activity.imageLoader.displayImage(displayUrl, imageView, activity.imageLoaderConfig, new LoadOriginalImageListener(this,  imageView,  orgUrl));
        }

    }
}
