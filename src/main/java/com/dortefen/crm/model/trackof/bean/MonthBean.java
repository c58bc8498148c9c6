/*
 * Serializable entry for one month-count result: an ymd string and a diffHour value, filled in by
 * fastjson when TrackOfMonthTask parses its data array.
 */
package com.dortefen.crm.model.trackof.bean;

import java.io.Serializable;

public class MonthBean implements Serializable
{
    private double diffHour;
    private String ymd;

    public double getDiffHour()
    {
        return diffHour;
    }

    public String getYmd()
    {
        return ymd;
    }

    public void setDiffHour(double diffHour)
    {
        this.diffHour = diffHour;
    }

    public void setYmd(String ymd)
    {
        this.ymd = ymd;
    }

}
