/*
 * Serializable record of one clock-in entry. TrackOfDayTask fills it through its setters when
 * fastjson parses the day response's data array. TrackOfAdapter reads only imgPath, clockTime and
 * clockAddr. Every field is a String, including the coordinates, and nothing here checks format or
 * nullness.
 */
package com.dortefen.crm.model.trackof.bean;

import java.io.Serializable;

public class TrackOfBean implements Serializable
{
    private String bspId;

    private String clockAddr;

    /**
     * Latitude and longitude are held as text, so any numeric use must parse them first.
     */
    private String clockLat;

    private String clockLon;

    private String clockTY;

    private String clockTYM;

    private String clockTYMD;

    /**
     * TrackOfAdapter shows only the text from index 11 onward, so this value needs a date part of
     * exactly that width to display correctly.
     */
    private String clockTime;

    private String clockType;

    private String id;

    /**
     * A null or empty path makes TrackOfAdapter show its placeholder drawable.
     */
    private String imgPath;

    private String oaName;

    private String realName;

    public String getBspId()
    {
        return bspId;
    }

    public String getClockAddr()
    {
        return clockAddr;
    }

    public String getClockLat()
    {
        return clockLat;
    }

    public String getClockLon()
    {
        return clockLon;
    }

    public String getClockTY()
    {
        return clockTY;
    }

    public String getClockTYM()
    {
        return clockTYM;
    }

    public String getClockTYMD()
    {
        return clockTYMD;
    }

    public String getClockTime()
    {
        return clockTime;
    }

    public String getClockType()
    {
        return clockType;
    }

    public String getId()
    {
        return id;
    }

    public String getImgPath()
    {
        return imgPath;
    }

    public String getOaName()
    {
        return oaName;
    }

    public String getRealName()
    {
        return realName;
    }

    public void setBspId(String bspId)
    {
        this.bspId = bspId;
    }

    public void setClockAddr(String clockAddr)
    {
        this.clockAddr = clockAddr;
    }

    public void setClockLat(String clockLat)
    {
        this.clockLat = clockLat;
    }

    public void setClockLon(String clockLon)
    {
        this.clockLon = clockLon;
    }

    public void setClockTY(String clockTY)
    {
        this.clockTY = clockTY;
    }

    public void setClockTYM(String clockTYM)
    {
        this.clockTYM = clockTYM;
    }

    public void setClockTYMD(String clockTYMD)
    {
        this.clockTYMD = clockTYMD;
    }

    public void setClockTime(String clockTime)
    {
        this.clockTime = clockTime;
    }

    public void setClockType(String clockType)
    {
        this.clockType = clockType;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setImgPath(String imgPath)
    {
        this.imgPath = imgPath;
    }

    public void setOaName(String oaName)
    {
        this.oaName = oaName;
    }

    public void setRealName(String realName)
    {
        this.realName = realName;
    }

    /**
     * Overwrites six fields with fixed sample values. It leaves id, bspId, imgPath and the
     * coordinates unchanged, and its clockTime uses the format the adapter slices.
     */
    public void test()
    {
        this.oaName = "qwas";
        this.realName = "tester";
        this.clockTime = "2015-09-11 12:31:07";
        this.clockTY = "qwas";
        this.clockAddr = "11";
        this.clockType = "qwas";
    }

}
