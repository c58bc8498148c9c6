/*
 * Holds one location record: its id, display name, parent id, first-spell text and level.
 */
package com.dortefen.crm.model.house.bean;

import java.io.Serializable;

public class AreaCircle implements Serializable {
    public String locationId;
    public String locationName;
    public String parentId;
    public String firstSpell;
    public String level;
}
