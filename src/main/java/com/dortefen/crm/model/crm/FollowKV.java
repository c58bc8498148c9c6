package com.dortefen.crm.model.crm;

import java.io.Serializable;

/**
 * One key/value line of a follow-up stage (key such as "招聘职位", value the entered text or "1"/"0");
 * parsed from the server's stage JSON and handed between screens as an extra.
 */
public class FollowKV implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
