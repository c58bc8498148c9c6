/*
 * Holds one salesperson's monthly results: the nationwide and city ranks for the business line,
 * the trend of each rank, the direct performance and the commission for the statistics month. It
 * stands apart from the Performance classes, and ObjectPer's month slot uses MonthPerformance1
 * instead. Values are stored as set, and toString prints every field for logging.
 */
package com.dortefen.crm.model.bi;

import java.io.Serializable;

public class MonthPerformance implements Serializable {
    /**
     * A fixed serialVersionUID keeps already serialized instances readable after recompiling.
     */
    private static final long serialVersionUID = 2930256339981221594L;
    //统计月份
    private String vDate;
    //本月全国名次
    private Integer rankNationBizLineThisMonth;
    //本月城市名次
    private Integer rankCityBizLineThisMonth;
    //全国名次变化趋势
    private int rankNationTendency;
    //本月直接业绩
    private double zhijiPfmThisMonth;
    //员工ID
    private String salesmanId;
    //本月个人提成
    private double tichengPfmThisMonth;
    //城市名次变化趋势
    private int rankCityTendency;

    /**
     * The ranks are Integer, so they can be null when no rank was set, and unboxing one into an
     * int then throws NullPointerException; the tendency fields are int and read as 0 when unset.
     */
    public Integer getRankCityBizLineThisMonth() {
        return rankCityBizLineThisMonth;
    }

    public int getRankCityTendency() {
        return rankCityTendency;
    }

    public Integer getRankNationBizLineThisMonth() {
        return rankNationBizLineThisMonth;
    }

    public int getRankNationTendency() {
        return rankNationTendency;
    }

    public String getSalesmanId() {
        return salesmanId;
    }

    public double getTichengPfmThisMonth() {
        return tichengPfmThisMonth;
    }

    /**
     * The amounts are doubles, so decimal amounts are kept without rounding but are subject to
     * binary floating-point error in arithmetic.
     */
    public double getZhijiPfmThisMonth() {
        return zhijiPfmThisMonth;
    }

    /**
     * The accessors keep the lowercase v of the field vDate, so getvDate and setvDate must be used
     * under exactly these names.
     */
    public String getvDate() {
        return vDate;
    }
    public void setRankCityBizLineThisMonth(Integer rankCityBizLineThisMonth) {
        this.rankCityBizLineThisMonth = rankCityBizLineThisMonth;
    }


    public void setRankCityTendency(int rankCityTendency) {
        this.rankCityTendency = rankCityTendency;
    }

    public void setRankNationBizLineThisMonth(Integer rankNationBizLineThisMonth) {
        this.rankNationBizLineThisMonth = rankNationBizLineThisMonth;
    }

    public void setRankNationTendency(int rankNationTendency) {
        this.rankNationTendency = rankNationTendency;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

    public void setTichengPfmThisMonth(double tichengPfmThisMonth) {
        this.tichengPfmThisMonth = tichengPfmThisMonth;
    }

    public void setZhijiPfmThisMonth(double zhijiPfmThisMonth) {
        this.zhijiPfmThisMonth = zhijiPfmThisMonth;
    }

    public void setvDate(String vDate) {
        this.vDate = vDate;
    }

    /**
     * Prints all eight fields, including null ranks as "null".
     */
    @Override
    public String toString() {
        return "MonthPerformance [vDate=" + vDate
                + ", rankNationBizLineThisMonth=" + rankNationBizLineThisMonth
                + ", rankCityBizLineThisMonth=" + rankCityBizLineThisMonth
                + ", rankNationTendency=" + rankNationTendency
                + ", zhijiPfmThisMonth=" + zhijiPfmThisMonth + ", salesmanId="
                + salesmanId + ", tichengPfmThisMonth=" + tichengPfmThisMonth
                + ", rankCityTendency=" + rankCityTendency + "]";
    }
}
