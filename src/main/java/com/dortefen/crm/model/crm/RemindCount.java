/*
 * Serializable holder of four reminder counts as ints, each zero until set. The setters accept any
 * value, negatives included, and nothing ties the total to the other three, so a caller that wants
 * the total to equal their sum must set it that way itself.
 */
package com.dortefen.crm.model.crm;

import java.io.Serializable;

public class RemindCount implements Serializable {
    private static final long serialVersionUID = -6190625195479186970L;
    /**
     * 新增商机提醒总数
     */
    private int totalRemindNumber;
    /**
     * 待发布商机提醒
     */
    private int toBeReleaseNumber;
    /**
     * 推荐商机提醒
     */
    private int recommendNumber;
    /**
     * 订单提醒
     */
    private int orderNumber;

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

    public void setOrderNumber(final int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setRecommendNumber(final int recommendNumber) {
        this.recommendNumber = recommendNumber;
    }

    public void setToBeReleaseNumber(final int toBeReleaseNumber) {
        this.toBeReleaseNumber = toBeReleaseNumber;
    }

    public void setTotalRemindNumber(final int totalRemindNumber) {
        this.totalRemindNumber = totalRemindNumber;
    }

}
