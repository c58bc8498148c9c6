/*
 * Holds a store's base record as strings: location ids and names from city down to plate, address,
 * phone, coordinates, owning company, agent count, closing time and audit fields.
 */
package com.dortefen.crm.model.house.bean;

import java.io.Serializable;

public class StoreBaseBean implements Serializable {
    public String id;
    public String name;
    public String cityId;
    public String cityName;
    public String districtId;
    public String districtName;
    public String plateId;
    public String plateName;
    public String address;
    public String status;
    public String telephone;
    public String contributive;
    public String contributiveName;
    public String operation;
    /**
     * The coordinates stay strings here, and callers must parse them before use.
     */
    public String longitude;
    public String latitude;
    public String unContactDays;  //可能是天数
    public String lastRelationDate;  //最后一次跟进时间
    public String companyId;  //公司Id
    public String companyShortName;  //公司简称
    public String agentNum;
    public String closeTime;
    public String creator;
    public String createTime;
    public String modifier;
    public String modifyTime;
}
