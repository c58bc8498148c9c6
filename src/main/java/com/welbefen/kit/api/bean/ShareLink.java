package com.welbefen.kit.api.bean;

import java.io.Serializable;

/**
 * A link shared into a chat or the work circle: title, description, thumbnail, web and app
 * addresses, and the app (ocu) it belongs to.
 */
public class ShareLink implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String desc;
    private String thumbnail;
    private String url;
    private String appUrl;
    private String ocu_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getOcu_id() {
        return ocu_id;
    }

    public void setOcu_id(String ocu_id) {
        this.ocu_id = ocu_id;
    }
}
