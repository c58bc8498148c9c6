/*
 * Holds a company's basic record as strings: id, full and short name, address, business type, and
 * fields named together and operation.
 */
package com.dortefen.crm.model.house.bean;

import java.io.Serializable;

public class CompanyBaseBean implements Serializable {
    public String id;
    public String name;
    public String shortName;
    public String address;
    public String businessType;
    public String together;
    public String operation;
}
