package com.dortefen.crm.radar.model;

import java.util.List;

/**
 * One group of the saved radar filter, as FilterInfo.getFc writes it: {"key":"7","value":["x"]}.
 */
public class FcJsonInfo {
    private String key;
    private List<String> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }
}
