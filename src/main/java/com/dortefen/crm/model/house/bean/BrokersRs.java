/*
 * Carries broker figures as strings: agentsCount and three fields named wfg, wgj and xxf.
 */
package com.dortefen.crm.model.house.bean;

import java.io.Serializable;

public class BrokersRs implements Serializable {
    public String wfg;
    public String wgj;
    public String xxf;
    public String agentsCount;    //经纪人数量
}
