/*
 * Pairs each release-reason code with its display label; fromValue turns a label back into its
 * code.
 */
package com.dortefen.crm.dictionary;

/**
 * 字典
 */
public enum ReleaseRelDictionary {
    ITEM_12("12", "电话始终无法接通"),
    ITEM_21("21", "电话错误"),
    ITEM_22("22", "联系人错误"),
    ITEM_23("23", "公司名称错误"),
    ITEM_24("24", "客户多次被骚扰"),
    ITEM_25("25", "客户无需求"),
    ITEM_7("7", "客户拒绝和58合作"),
    ITEM_26("26", "重复商机"),
    ITEM_27("27", "禁签行业");
    /**
     * Codes are kept as strings and declared out of numeric order (ITEM_7 comes after ITEM_27's
     * neighbours), so nothing here relies on their ordering.
     */
    private final String mId;
    private final String mDefaultValue;

    ReleaseRelDictionary(String id, String defaultValue) {
        mId = id;
        mDefaultValue = defaultValue;
    }

    /**
     * 根据文本获取id
     * @param defaultValue
     * @return
     */
    public static String fromValue(String defaultValue) {
        for (ReleaseRelDictionary e : ReleaseRelDictionary.values()) {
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
