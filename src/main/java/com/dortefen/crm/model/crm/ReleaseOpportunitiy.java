/*
 * Extends PoiDetailInfo with two string fields, a tag and a time, with plain getters and setters;
 * PoiDetailInfo.copy drops both because it builds the base type.
 */
package com.dortefen.crm.model.crm;

public class ReleaseOpportunitiy extends PoiDetailInfo {
    private static final long serialVersionUID = 7675170112679644938L;
    /**
     * tbr标签
     */
    private String tbrTag;
    /**
     * tbr时间
     */
    private String datetbr;

    public String getDatetbr() {
        return datetbr;
    }

    public String getTbrTag() {
        return tbrTag;
    }

    public void setDatetbr(final String datetbr) {
        this.datetbr = datetbr;
    }

    public void setTbrTag(final String tbrTag) {
        this.tbrTag = tbrTag;
    }
}
