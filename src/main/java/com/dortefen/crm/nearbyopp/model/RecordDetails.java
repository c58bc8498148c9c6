/*
 * Represents one row of a sectioned record list, either an item or a section header depending on
 * type, with text as the string toString returns. setDate parses the full timestamp once and fills
 * the year, month, day and time fields that the getters return. The header flags and position
 * fields are plain state with no logic here, and toOppDetailBean maps only the name across.
 */
package com.dortefen.crm.nearbyopp.model;

import android.text.TextUtils;

import com.dortefen.crm.nearbyopp.bean.OppDetailBean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordDetails implements Serializable {
    private String day;

    private String month;

    private String time;

    private String date;

    public static final int ITEM = 0;

    public static final int SECTION = 1;

    /**
     * Set once by the constructor to whatever int is passed; ITEM and SECTION are the constants
     * declared alongside it.
     */
    public final int type;

    public final String text;

    private boolean monthHeader = false;

    private boolean dayHeader = false;

    public boolean isDayHeader() {
        return dayHeader;
    }

    public String getDay() {
        return day;
    }

    public boolean isLastDay() {
        return lastDay;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    // 头信息位置
    public int sectionPosition = 0;

    // 信息在List中的位置
    public int listPosition = 0;

    // oppid
    public String oppId = null;

    // owenerid
    public String ownerId = null;

    // 接口来源
    public String source = null;

    private int number;

    // 搜索关键字
    public String hitword = null;

    private String name;

    private String year;

    private boolean lastDay = false;

    public String getCurrentDate() {
        // Returns only the date part of the stored timestamp, or null when date is empty or does
        // not match the pattern.
        String fecthDate = null;
        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date parsedate;
            try {
                parsedate = sdf.parse(date);
                fecthDate = new SimpleDateFormat("yyyy-MM-dd").format(parsedate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fecthDate;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getTime() {
        return time;
    }

    public boolean isMonthHeader() {
        return monthHeader;
    }

    public void setDate(String date) {
        this.date = date;
        // An empty or null date is stored but leaves the derived fields unchanged.
        if (!TextUtils.isEmpty(date)) {
            // Year, month, day and time are derived here and overwrite anything set earlier
            // through setDay, setMonth or setTime; month and day use M and d, so month 03 becomes
            // "3" and day 09 becomes "9", while time keeps two-digit hours and minutes.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date parsedate;
            try {
                parsedate = sdf.parse(date);
                year = new SimpleDateFormat("yyyy").format(parsedate);
                month = new SimpleDateFormat("M").format(parsedate);
                day = new SimpleDateFormat("d").format(parsedate);
                time = new SimpleDateFormat("HH:mm").format(parsedate);
            } catch (Exception e) {
                // On a parse failure date keeps the new text but the derived fields keep their
                // previous values.
                e.printStackTrace();
            }
        }
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDayHeader(boolean dayHeader) {
        this.dayHeader = dayHeader;
    }

    public void setLastDay(boolean lastDay) {
        this.lastDay = lastDay;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setMonthHeader(boolean monthHeader) {
        this.monthHeader = monthHeader;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public RecordDetails(int type, String text) {
        this.type = type;
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    public OppDetailBean toOppDetailBean() {
        // Only the name is mapped; viewCount is set to 0 and every other bean field keeps the
        // bean's defaults.
        OppDetailBean oppDetailBean = new OppDetailBean();
        oppDetailBean.oppName = name;
        oppDetailBean.viewCount = 0;
        return oppDetailBean;
    }
}
