/*
 * Describes one gallery picture by its id, thumbnail id, and the storage paths of the image and
 * its thumbnail, each a plain String field with a getter and setter.
 */
package com.welbefen.kit.internal.common.bean;

public class GalleryItem {
    private String id;
    private String sdcardPath;
    private String sdcardThumbnailPath;
    /**
     * thum_id is kept apart from id, and nothing here ties it to sdcardThumbnailPath.
     */
    private String thum_id;

    public String getId() {
        return this.id;
    }

    public String getSdcardPath() {
        return this.sdcardPath;
    }

    public String getSdcardThumbnailPath() {
        return this.sdcardThumbnailPath;
    }

    public String getThum_id() {
        return this.thum_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSdcardPath(String sdcardPath) {
        this.sdcardPath = sdcardPath;
    }

    public void setSdcardThumbnailPath(String sdcardThumbnailPath) {
        this.sdcardThumbnailPath = sdcardThumbnailPath;
    }

    public void setThum_id(String thum_id) {
        this.thum_id = thum_id;
    }
}
