package com.welbefen.kit.internal.common.bean.circle;

import com.welbefen.kit.internal.common.bean.AbstractPO;

/**
 * A shared link card attached to a circle message: title, description, thumbnail, web and app
 * addresses, and the app (ocu) it came from.
 */
public class GraphAttachmentPO extends AbstractPO {
    private static final long serialVersionUID = 1L;

    private String title;
    private String description;
    private String thumbnail_url;
    private String url;
    private String app_url;
    private String ocu_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getOcu_id() {
        return ocu_id;
    }

    public void setOcu_id(String ocu_id) {
        this.ocu_id = ocu_id;
    }
}
