package com.welbefen.kit.internal.common.bean.circle;

import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.internal.common.bean.AbstractPO;

/**
 * An event attached to a circle message: title, place, times, and who answered yes, no or maybe.
 */
public class ActivityAttachmentPO extends AbstractPO {
    private static final long serialVersionUID = 1L;

    private String api_url;
    private String title;
    private String location;
    private String description;
    private String start;
    private String end;
    private String confirm_end_time;
    private ActivityResponsePO responses;

    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getConfirm_end_time() {
        return confirm_end_time;
    }

    public void setConfirm_end_time(String confirm_end_time) {
        this.confirm_end_time = confirm_end_time;
    }

    public ActivityResponsePO getResponses() {
        return responses;
    }

    /**
     * Takes the parsed "responses" object, or a ready ActivityResponsePO; other values are
     * ignored.
     */
    public void setResponses(Object responses) {
        if (responses instanceof JSONObject) {
            this.responses = (ActivityResponsePO) new ActivityResponsePO().mapToBean(responses);
        } else if (responses instanceof ActivityResponsePO) {
            this.responses = (ActivityResponsePO) responses;
        }
    }
}
