/*
 * Holds one agent record as public string fields and derives a one-letter sort key from its name,
 * so agent lists can be grouped by initial through the Sortable methods. getSection returns the
 * character code of that key; for example 'Z' gives 90 and '#' gives 35.
 */
package com.dortefen.crm.model.house.bean;

import android.text.TextUtils;

import com.dortefen.crm.base.data.Sortable;
import com.dortefen.crm.pinyin.CharacterParser;

import java.io.Serializable;
import java.util.List;

public class AgentBean implements Sortable, Serializable {
    public String id;
    public String storeGroupId;
    public String type;
    public String name;
    public String qq;
    public String weixin;
    public String email;
    public String gender = "1";
    public String cityId;
    public String districtId;
    public String plateId;
    public String storeId;
    public String telephone;
    public String fixedPhone;
    public String phoneShow;
    public String status;
    public String storeGroupShow;
    public String appearanceSite;
    public String modifyTime;
    public String modifier;
    public String creator;
    public String createTime;
    public List<String> phoneNo;
    public String sourceToBizMap;
    public String attr;
    public String source;
    public String stdCategoryIds;
    public String mark;
    public String hobby;
    public String picUrl;

    public String initAction;//初始化动作

    private String sortWord;

    private CharacterParser mParser = CharacterParser.getInstance();

    @Override
    public int getSection() {
        return getSortWord().charAt(0);
    }

    public int getHeadID() {
        return 0;
    }

    @Override
    public String getSortWord() {
        try {
            if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(sortWord)) {
                // Computed once and cached in sortWord, so later calls return the stored letter
                // even after name changes. If getSelling returns an empty string, substring
                // throws, the catch leaves sortWord unset and the agent falls under '#'.
                sortWord = mParser.getSelling(name).substring(0, 1).toUpperCase();
                // Only A to Z is kept; a digit or symbol from getSelling becomes '#'.
                if (!sortWord.matches("[A-Z]")) {
                    sortWord = "#";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty name gives no sort word, so the agent goes under "#".
        return TextUtils.isEmpty(sortWord) ? "#" : sortWord;
    }
}
