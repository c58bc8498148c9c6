/*
 * Pairs each storage-type code with its label. judgePrivate builds on fromValue: it turns a label
 * into its code and then checks that code as a number.
 */
package com.dortefen.crm.dictionary;

public enum StorageTypeDictionaryExp {
    ITEM_1("1", "待分配库"),
    ITEM_2("2", "公海"),
    ITEM_3("3", "废弃库"),
    ITEM_4("4", "黑名单"),
    ITEM_5("5", "临时库"),
    ITEM_6("6", "私有库"),
    ITEM_7("7", "部门临时库"),
    ITEM_8("8", "新签转续费库");
    private final String mId;
    private final String mDefaultValue;

    StorageTypeDictionaryExp(String id, String defaultValue) {
        mId = id;
        mDefaultValue = defaultValue;
    }

    /**
     * 根据文本获取id
     * @param defaultValue
     * @return
     */
    public static String fromValue(String defaultValue) {
        for (StorageTypeDictionaryExp e : StorageTypeDictionaryExp.values()) {
            if (e.mDefaultValue.equals(defaultValue)) {
                return e.mId;
            }
        }//for
        return null;
    }

    /**
     * True only for the labels of ITEM_5, ITEM_6 and ITEM_7. For example, ITEM_6's label resolves
     * to "6", parses to 6 and gives true, while ITEM_8's label gives 8 and false.
     */
    public static boolean judgePrivate(String storageType){

        // An unknown label makes fromValue return null, which counts as not private.
        String id = fromValue(storageType);
        if (id == null) {
            return false;
        }
        // Every id here is a decimal string, so parsing cannot fail once a label has matched.
        int storageTypeId = Integer.parseInt(id);

        return storageTypeId == 5 || storageTypeId == 6 || storageTypeId == 7;
    }


    public String getDefaultValue() {
        return mDefaultValue;
    }

    public String getId() {
        return mId;
    }
}
