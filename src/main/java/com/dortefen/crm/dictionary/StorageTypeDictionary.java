/*
 * Pairs two storage-type codes with their labels, the same pairs as ITEM_5 and ITEM_6 of
 * StorageTypeDictionaryExp; fromValue maps a label back to its code.
 */
package com.dortefen.crm.dictionary;

public enum StorageTypeDictionary {
    ITEM_5("5", "临时库"),
    ITEM_6("6", "私有库");

    private final String mId;
    private final String mDefaultValue;

    StorageTypeDictionary(String id, String defaultValue) {
        mId = id;
        mDefaultValue = defaultValue;
    }

    /**
     * Returns null when no label matches, including for null.
     */
    public static String fromValue(String defaultValue) {
        for (StorageTypeDictionary e : StorageTypeDictionary.values()) {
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
