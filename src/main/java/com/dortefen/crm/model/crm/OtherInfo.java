/*
 * Extends BaseInfo with extra details about a record: release statistics, data source, address,
 * coordinates, appointment data and a list of image references. Apart from the public imgs list,
 * fields are private and reached through plain getters and setters with no validation. toString
 * prints a bracketed name=value summary of most of them.
 */
package com.dortefen.crm.model.crm;

import java.util.ArrayList;

public class OtherInfo extends BaseInfo {

    /**
     * Java serialization version id; changing it breaks reading previously serialized instances.
     */
    private static final long serialVersionUID = 4892725214939296150L;

    private String userNameOfWuba;

    private String lastestReleasedTime; // 最新信息发布时间

    private int releasedNumber; // 已发布数量

    private String currentDataSource; // 数据来源

    private int hitTimes; // 被点击量

    private String refreshTime; // 更新时间

    private String address; // 客户详细地址

    /**
     * createTime and dateToBeReleased have accessors but are left out of toString.
     */
    private String createTime; // 创建时间

    private String dateToBeReleased; // 拟发布时间

    /**
     * Boxed Doubles, so null means not set, unlike the primitive doubles in Opportunity; unboxing
     * a null into a double throws NullPointerException.
     */
    private Double latitude; // 纬度

    private Double longitude; // 经度

    private String appointmentTime; // 预约时间

    private String remindTime; // 预约提醒时间

    private String appointmentNote; // 预约信息

    /**
     * Public field with no accessor and no initial value, so it stays null until a caller assigns
     * a list; toString does not include it.
     */
    public ArrayList<String> imgs;// 所有图片

    public String getAddress() {
        return address;
    }

    public String getAppointmentNote() {
        return appointmentNote;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrentDataSource() {
        return currentDataSource;
    }

    public String getDateToBeReleased() {
        return dateToBeReleased;
    }

    public int getHitTimes() {
        return hitTimes;
    }

    public String getLastestReleasedTime() {
        return lastestReleasedTime;
    }

    /**
     * May return null when no latitude was set; callers that unbox it must check first.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public int getReleasedNumber() {
        return releasedNumber;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public String getUserNameOfWuba() {
        return userNameOfWuba;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setAppointmentNote(final String appointmentNote) {
        this.appointmentNote = appointmentNote;
    }

    public void setAppointmentTime(final String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setCreateTime(final String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentDataSource(final String currentDataSource) {
        this.currentDataSource = currentDataSource;
    }

    public void setDateToBeReleased(final String dateToBeReleased) {
        this.dateToBeReleased = dateToBeReleased;
    }

    /**
     * No range check; any int, including a negative one, is stored.
     */
    public void setHitTimes(final int hitTimes) {
        this.hitTimes = hitTimes;
    }

    public void setLastestReleasedTime(final String lastestReleasedTime) {
        this.lastestReleasedTime = lastestReleasedTime;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setRefreshTime(final String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setReleasedNumber(final int releasedNumber) {
        this.releasedNumber = releasedNumber;
    }

    public void setRemindTime(final String remindTime) {
        this.remindTime = remindTime;
    }

    public void setUserNameOfWuba(final String userNameOfWuba) {
        this.userNameOfWuba = userNameOfWuba;
    }

    /**
     * Concatenation prints null fields as the text null, e.g. "address=null", and primitive counts
     * as numbers such as "hitTimes=0".
     */
    @Override
    public String toString() {
        return "OtherInfo [userNameOfWuba=" + userNameOfWuba + ", lastestReleasedTime="
                + lastestReleasedTime + ", releasedNumber=" + releasedNumber
                + ", currentDataSource=" + currentDataSource + ", hitTimes=" + hitTimes
                + ", refreshTime=" + refreshTime + ", address=" + address + ", latitude=" + latitude
                + ", longitude=" + longitude + ", appointmentTime=" + appointmentTime
                + ", remindTime=" + remindTime + ", appointmentNote=" + appointmentNote + "]";
    }

}
