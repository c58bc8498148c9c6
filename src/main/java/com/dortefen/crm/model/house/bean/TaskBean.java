/*
 * Holds one follow-up task as string fields: its time, purpose, contacted person and role,
 * content, method, next appointment and the ids it belongs to. It can also fill itself with sample
 * data.
 */
package com.dortefen.crm.model.house.bean;

import java.io.Serializable;

public class TaskBean implements Serializable {
    public String time;
    public String purpose;
    public String appObj;
    public String position;
    public String context;
    public String mothed;
    public String nextAppiontment;

    public String typex;
    public String storeId;
    public String saleId;
    public String sign;

    /**
     * Fills seven fields with one of three fixed samples chosen by i and returns this. Any i other
     * than 1, 2 or 3 matches no case, leaves the object unchanged and still returns it. typex,
     * storeId, saleId and sign are never set here.
     */
    public TaskBean test(int i) {


        switch (i) {
            case 1:
                time = "10:30";
                appObj = "李雷";
                purpose = "培训";
                position = "总经理";
                context = "客户有意向，但是联系人不是主要决策人。需要明天再和决策人沟通。";
                mothed = "电话";
                nextAppiontment = "2015-09-13 15:00";
                break;
            case 2:
                time = "14:30";
                appObj = "韩梅梅";
                purpose = "培训";
                position = "店长";
                context = "客户有意向，但是联系人不是主要决策人。需要明天再和决策人沟通。";
                mothed = "电话";
                nextAppiontment = "2015-10-07 14:00";
                break;
            case 3:
                time = "15:30";
                appObj = "赵六";
                purpose = "培训";
                position = "经纪人";
                context = "客户有意向，但是联系人不是主要决策人。需要明天再和决策人沟通。";
                mothed = "电话";
                nextAppiontment = "2015-11-12 09:00";
                break;
        }
        return this;
    }

}
