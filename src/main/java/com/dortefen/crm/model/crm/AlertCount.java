/*
 * Holds five independent alert counters as plain ints. Each counter is read and replaced only
 * through its own getter and setter. Nothing here computes one counter from another, so the total
 * reminder count is not the sum of the others unless the caller sets it that way.
 */
package com.dortefen.crm.model.crm;

public class AlertCount {
    /**
     * The explicit zero matches the int default, so a counter that is never set reads back as 0
     * rather than as missing.
     */
    private int  totalRemindNumber   = 0;
    private int  toBeReleaseNumber   = 0;
    private int  recommendNumber     = 0;
    private int  orderNumber         = 0;
    private int  oaCount             = 0;

    public int getOaCount() {
        return oaCount;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public int getRecommendNumber() {
        return recommendNumber;
    }

    public int getToBeReleaseNumber() {
        return toBeReleaseNumber;
    }

    public int getTotalRemindNumber() {
        return totalRemindNumber;
    }

    public void setOaCount(int oaCount) {
        this.oaCount = oaCount;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setRecommendNumber(int recommendNumber) {
        this.recommendNumber = recommendNumber;
    }

    public void setToBeReleaseNumber(int toBeReleaseNumber) {
        this.toBeReleaseNumber = toBeReleaseNumber;
    }

    public void setTotalRemindNumber(int totalRemindNumber) {
        this.totalRemindNumber = totalRemindNumber;
    }

}
