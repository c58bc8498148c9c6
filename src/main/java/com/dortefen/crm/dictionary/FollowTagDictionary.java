/*
 * Holds follow-up tags as code/label pairs. getContentList exposes every label as a list, and
 * fromValue maps a label taken from that list back to its code.
 */
package com.dortefen.crm.dictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典
 */
public enum FollowTagDictionary {
    ITEM_0("0", "0%未处理"),
    ITEM_6("6", "电话未接通"),
    ITEM_7("7", "未联系到负责人"),
    ITEM_1("1", "20%有效资料可联系到负责人"),
    ITEM_8("8", "客户暂时无需求"),
    ITEM_2("2", "40%客户有需求正在选择平台"),
    ITEM_9("9", "客户已与其他竞品合作"),
    ITEM_3("3", "60%讨论方案并报价"),
    ITEM_10("10", "客户暂时不合作"),
    ITEM_4("4", "80%已确认合作7天内签单"),
    ITEM_11("11", "已合作客户");

    private final String mId;
    private final String mDefaultValue;

    FollowTagDictionary(String id, String defaultValue) {
        mId = id;
        mDefaultValue = defaultValue;
    }

    /**
     * 根据文本获取id
     *
     * @param defaultValue
     * @return
     */
    public static String fromValue(String defaultValue) {
        for (FollowTagDictionary e : FollowTagDictionary.values()) {
            if (e.mDefaultValue.equals(defaultValue)) {
                return e.mId;
            }
        }//for
        return null;
    }

    public static List<String> getContentList() {
        // Labels come out in declaration order, not code order, so a list index is not the id:
        // position 1 holds the label of ITEM_6, whose id is "6".
        List<String> contentList = new ArrayList<>();

        for (int i = 0; i < FollowTagDictionary.values().length; i++) {
            contentList.add(FollowTagDictionary.values()[i].getDefaultValue());
        }
        return contentList;
    }

    public String getDefaultValue() {
        return mDefaultValue;
    }

    public String getId() {
        return mId;
    }
}
