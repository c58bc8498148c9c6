/*
 * Maps filter keys to display labels in both directions. fromValue goes from label to key and
 * fronId from key to label; each does a linear scan and returns null when nothing matches.
 */
package com.dortefen.crm.dictionary;

/**
 * 字典
 */
public enum OAFilterDictionary {
    ITEM_0("", "全部"),
    ITEM_1("finance", "财务"),
    ITEM_2("marketing", "营销中心采购"),
    ITEM_3("technology", "产品和技术流程"),
    ITEM_4("ITServiceCenter", "IT服务中心"),
    ITEM_5("administrative", "行政管理"),
    ITEM_6("hrMgr", "人事管理"),
    ITEM_7("purchase", "总部采购");

    private final String mId;
    private final String mDefaultValue;

    OAFilterDictionary(String id, String defaultValue) {
        mId = id;
        mDefaultValue = defaultValue;
    }

    /**
     * 根据文本获取id
     * @param defaultValue
     * @return
     */
    public static String fromValue(String defaultValue) {
        for (OAFilterDictionary e : OAFilterDictionary.values()) {
            if (e.mDefaultValue.equals(defaultValue)) {
                return e.mId;
            }
        }//for
        return null;
    }

    /**
     * 根据id获取文本
     * @param id
     * @return
     */
    public static String fronId(String id) {
        for (OAFilterDictionary e : OAFilterDictionary.values()) {
            if (e.mId.equals(id)) {
                return e.mDefaultValue;
            }
        }//for
        return null;
    }


    public String getDefaultValue() {
        return mDefaultValue;
    }

    public String getId() {
        return mId;
    }
}
