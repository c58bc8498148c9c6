/*
 * Maps each company-type code to its display label; fromValue turns a label back into its code,
 * and the getters read either side of a constant.
 */
package com.dortefen.crm.dictionary;

/**
 * 字典
 */
public enum CompanyTypeDictionary {
    ITEM_1("1", "企业"),
    ITEM_0("0", "个人");

    private final String mId;
    private final String mDefaultValue;

    CompanyTypeDictionary(String id, String defaultValue) {
        mId = id;
        mDefaultValue = defaultValue;
    }

    /**
     * 根据文本获取id
     * @param defaultValue
     * @return
     */
    public static String fromValue(String defaultValue) {
        for (CompanyTypeDictionary e : CompanyTypeDictionary.values()) {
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
