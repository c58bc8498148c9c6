/*
 * Pairs each customer-source code with its display label, so that a label can be turned back into
 * its code with fromValue.
 */
package com.dortefen.crm.dictionary;

/**
 * 字典
 */
public enum CustomerSrcDictionary {
    ITEM_15110("15110", "客户转介绍"),
    ITEM_15030("15030", "朋友介绍"),
    ITEM_16100("16100", "互联网"),
    ITEM_15120("15120", "客户主动咨询"),
    ITEM_15020("15020", "报纸杂志"),
    ITEM_16220("16220", "销售热线"),
    ITEM_16110("16110", "客服转接"),
    ITEM_15090("15090", "其他渠道");

    private final String mId;
    private final String mDefaultValue;

    CustomerSrcDictionary(String id, String defaultValue) {
        mId = id;
        mDefaultValue = defaultValue;
    }

    /**
     * 根据文本获取id
     * @param defaultValue
     * @return
     */
    public static String fromValue(String defaultValue) {
        for (CustomerSrcDictionary e : CustomerSrcDictionary.values()) {
            if (e.mDefaultValue.equals(defaultValue)) {
                return e.mId;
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
