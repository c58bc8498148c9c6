/*
 * Holds the thumbnail, normal and original URLs of one image, a flag for whether the original has
 * loaded, and a listener with one callback per URL variant; the class only stores these and calls
 * none of the callbacks.
 */
package com.welbefen.kit.internal.common.bean;

import java.io.Serializable;

public class ImageUrl implements Serializable {
    private static final long serialVersionUID = -4698135291020300379L;
    private ImageUrlLoadedListener listener;
    private String normalUrl;
    private String orignalUrl;
    private String thumbnailUrl;

    private boolean isLoadedOrg;

    public ImageUrlLoadedListener getListener() {
        return this.listener;
    }

    public String getNormalUrl() {
        return this.normalUrl;
    }

    public String getOrignalUrl() {
        return this.orignalUrl;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    /**
     * True only when the original URL is non-null and non-empty, so an unset value and "" both
     * count as missing.
     */
    public boolean haveOrgUrl() {
        return (this.orignalUrl != null) && (!"".equals(this.orignalUrl));
    }

    public boolean isLoadedOrg() {
        return this.isLoadedOrg;
    }

    public void setListener(ImageUrlLoadedListener listener) {
        this.listener = listener;
    }

    public void setLoadedOrg(boolean isLoadedOrg) {
        this.isLoadedOrg = isLoadedOrg;
    }

    public void setNormalUrl(String normalUrl) {
        this.normalUrl = normalUrl;
    }

    public void setOrignalUrl(String orignalUrl) {
        this.orignalUrl = orignalUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * One callback per URL variant, each given that URL's string.
     */
    public interface ImageUrlLoadedListener {
        void onNormalUrlLoaded(String url);

        void onOrgnalUrlLoaded(String url);

        void onThumbnailUrlLoaded(String url);
    }
}
