/*
 * Holds a topic reference with its type, web and API URLs, id, name and a followed flag, and
 * defines equality on id and name.
 */
package com.welbefen.kit.internal.common.bean.circle;

import com.welbefen.kit.internal.common.bean.AbstractPO;

public class TopicAttachmentPO extends AbstractPO {
    private static final long serialVersionUID = 5546215926648907346L;

    private String type;

    private String web_url;

    private String api_url;

    private int id;

    private String name;

    private boolean is_followed_by;

    /**
     * Equal when the ids match and this name equals the other's name; for example, id 3 named
     * design equals another id 3 named design but not id 3 named Design. This object's name must
     * be non-null, or equals throws; a null name on the other side just gives false. Other types
     * and null give false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TopicAttachmentPO) {
            return this.getId() == ((TopicAttachmentPO) obj).getId()
                    && this.getName().equals(((TopicAttachmentPO) obj).getName());
        } else {
            return false;
        }

    }

    public String getApi_url() {
        return api_url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getWeb_url() {
        return web_url;
    }

    public boolean isIs_followed_by() {
        return is_followed_by;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_followed_by(boolean is_followed_by) {
        this.is_followed_by = is_followed_by;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

}
