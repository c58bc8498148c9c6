/*
 * Serializable holder of four int counts: a total and a usable figure for each of two groups,
 * private and tmp. The setters store values as given and never check that a usable count stays
 * within its total.
 */
package com.dortefen.crm.radar.model;

import java.io.Serializable;

public class CapacityInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * All four counts are primitive ints, so an instance whose setters never ran reads as zero
     * everywhere.
     */
    private int privateTotal;
    private int privateUseable;
    private int tmpTotal;
    private int tmpUseable;
    public int getPrivateTotal() {
        return privateTotal;
    }
    public int getPrivateUseable() {
        return privateUseable;
    }
    public int getTmpTotal() {
        return tmpTotal;
    }
    public int getTmpUseable() {
        return tmpUseable;
    }
    public void setPrivateTotal(int privateTotal) {
        this.privateTotal = privateTotal;
    }
    public void setPrivateUseable(int privateUseable) {
        this.privateUseable = privateUseable;
    }
    public void setTmpTotal(int tmpTotal) {
        this.tmpTotal = tmpTotal;
    }
    public void setTmpUseable(int tmpUseable) {
        this.tmpUseable = tmpUseable;
    }

}
