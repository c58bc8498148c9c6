/*
 * Groups everything shown for one store: its base record, tasks, broker figures, business items
 * and contacts.
 */
package com.dortefen.crm.model.house.bean;

import java.io.Serializable;
import java.util.List;

public class StoreDetail implements Serializable {

    public StoreBaseBean base;
    public List<TaskBean> tasks;
    public BrokersRs brokersRs;
    public List<StoreBizBean> storeBizs;
    public List<ContactBean> contacts;
}
