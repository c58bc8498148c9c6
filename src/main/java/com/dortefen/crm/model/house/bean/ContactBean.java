/*
 * Holds one contact person as string fields. Most fields start as empty strings rather than null,
 * gender starts as "1" and policymaker as "0", while the creator and modify fields stay null until
 * set.
 */
package com.dortefen.crm.model.house.bean;

import java.io.Serializable;

public class ContactBean implements Serializable {
    public String id = "";
    public String position = "";
    public String postCode = "";
    public String attitude = "";
    public String attCode = "";
    public String name = "";
    public String gender = "1";
    public String cellphone = "";
    public String telephone = "";
    public String qq = "";
    public String email = "";
    public String weixin = "";
    public String policymaker = "0";
    public String birthday = "";

    public String unitId = "";
    public String unitType = "";
    public String cityId = "";
    public String creator;
    public String createTime;
    public String modifier;
    public String modifyTime;

    /**
     * Overwrites five fields with fixed sample values and returns this same object, so it can be
     * chained after new.
     */
    public ContactBean test() {

        position = "店长";
        name = "李雷";
        gender = "男";
        telephone = "13800000000";
        email = "";
        return this;
    }
}
