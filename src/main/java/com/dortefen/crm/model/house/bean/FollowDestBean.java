/*
 * Holds one code-list entry with its parent code, display name, display order and creation and
 * modification audit fields.
 */
package com.dortefen.crm.model.house.bean;

import java.io.Serializable;

public class FollowDestBean implements Serializable {
    public String code;
    public String parentCode;
    public String name;
    public String displaySeq;
    public String creator;
    public String createTime;
    public String modifier;
    public String modifyTime;
}
