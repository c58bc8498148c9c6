package com.welbefen.kit.internal.common.bean.im;

import com.welbefen.kit.internal.common.bean.AbstractPO;

/**
 * The link card (graph) a conversation is about: title, description, image, web and app
 * addresses.
 */
public class ConversationGraph extends AbstractPO {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String description;
    private String image;
    private String url;
    private String app_url;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
