/*
 * Serializable bean holding one opportunity's details: identifiers, customer and contact data,
 * location, release statistics, appointment and follow-up fields. Fields are private, with plain
 * getters and setters and no validation, so any value, including null, is stored unchanged and no
 * field depends on another. Times and dates are kept as Strings and never parsed here. No equals,
 * hashCode or toString is defined, so instances compare by identity.
 */
package com.dortefen.crm.model.crm;

import java.io.Serializable;

/**
 * 商机信息
 * 
 */
public class Opportunity implements Serializable {

	/**
	 * Java serialization version id; changing it makes earlier serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -6692881051235286706L;

	/**
	 * basicLeadId and opportunityId are separate properties with no link kept between them;
	 * setting one never changes the other.
	 */
	private String basicLeadId;// 商机ID

    private String opportunityId;// 商机编号

    private String opportunityName;

    private String customerName;// 客户名称

    /**
     * Primitive doubles, so an unset position reads as 0.0 and cannot be told apart from a real
     * zero; OtherInfo uses nullable Double for the same data.
     */
    private double longitude;// 经度

    private double latitude;// 纬度

    /**
     * Held as free text with no enforced format, so producers and readers must agree on the layout
     * themselves.
     */
    private String refreshTime;// 更新时间

    private String lastestReleasedTime;// 最新发布时间

    private String libraryType;// 所属库类型

    /**
     * Primitive int counters default to 0, so a count that was never set reads as zero.
     */
    private int hitTimes;// 点击次数

    private int releasedNumber;// 已经发布的数量

    private String orderTime;// 预约时间

    private String orderContent;// 预约内容

    private String opportunityStage;// 机会阶段

    private String address;// 客户地址

    private String ownerId;// 所有人id

    private String currentDataSource;// 数据来源

    private String userNameOfWuba;// 用户名

    private String contactFullName;// 联系人姓名

    private String emailAddress;// 联系人邮箱

    /**
     * telephone and mobilePhone are independent fields; neither is ever filled from the other.
     */
    private String telephone;

    private String mobilePhone;

    private String createdByName;

    /**
     * Creation time as text, separate from refreshTime and lastestReleasedTime; none of the three
     * is updated automatically by this class.
     */
    private String createdOn;

    private String productTypeName;

    private String createdByBspId;

    private String remindTime;

    /**
     * Flag held as an int rather than a boolean; the class gives no meaning to particular values
     * and it defaults to 0.
     */
    private int isOrdered;

    private String cityName;

    private String subject;

    private String followTag;// 跟进标记

    /**
     * Accessors follow JavaBean naming, so renaming a getter or setter renames the bean property
     * it exposes.
     */
    public String getAddress() {
        return address;
    }

    public String getBasicLeadId() {
        return basicLeadId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getContactFullName() {
        return contactFullName;
    }

    public String getCreatedByBspId() {
        return createdByBspId;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getCurrentDataSource() {
        return currentDataSource;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFollowTag() {
		return followTag;
	}

	public int getHitTimes() {
        return hitTimes;
    }

    /**
     * Returns the raw int flag; callers decide which values mean ordered.
     */
    public int getIsOrdered() {
        return isOrdered;
    }

    public String getLastestReleasedTime() {
        return lastestReleasedTime;
    }

    /**
     * Returns 0.0 when the latitude was never set.
     */
    public double getLatitude() {
        return latitude;
    }

    public String getLibraryType() {
        return libraryType;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getOpportunityId() {
        return opportunityId;
    }

    public String getOpportunityName() {
        return opportunityName;
    }

    public String getOpportunityStage() {
        return opportunityStage;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getProductTypeName() {
        return productTypeName;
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

    public String getSubject() {
        return subject;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserNameOfWuba() {
        return userNameOfWuba;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setBasicLeadId(String basicLeadId) {
		this.basicLeadId = basicLeadId;
	}

	public void setCityName(final String cityName) {
        this.cityName = cityName;
    }

    public void setContactFullName(final String contactFullName) {
        this.contactFullName = contactFullName;
    }

    public void setCreatedByBspId(final String createdByBspId) {
        this.createdByBspId = createdByBspId;
    }

    public void setCreatedByName(final String createdByName) {
        this.createdByName = createdByName;
    }

    public void setCreatedOn(final String createdOn) {
        this.createdOn = createdOn;
    }

    public void setCurrentDataSource(final String currentDataSource) {
        this.currentDataSource = currentDataSource;
    }

    public void setCustomerName(final String customerName) {
        this.customerName = customerName;
    }

    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFollowTag(String followTag) {
		this.followTag = followTag;
	}

	public void setHitTimes(final int hitTimes) {
        this.hitTimes = hitTimes;
    }

    /**
     * Any int is accepted, including negatives; nothing limits it to 0 or 1.
     */
    public void setIsOrdered(final int isOrdered) {
        this.isOrdered = isOrdered;
    }

    public void setLastestReleasedTime(final String lastestReleasedTime) {
        this.lastestReleasedTime = lastestReleasedTime;
    }

    /**
     * Primitive parameter: passing a null Double here throws NullPointerException on unboxing.
     */
    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }

    public void setLibraryType(final String libraryType) {
        this.libraryType = libraryType;
    }

    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }

    public void setMobilePhone(final String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setOpportunityId(final String opportunityId) {
        this.opportunityId = opportunityId;
    }

    public void setOpportunityName(final String opportunityName) {
        this.opportunityName = opportunityName;
    }

    public void setOpportunityStage(final String opportunityStage) {
        this.opportunityStage = opportunityStage;
    }

    public void setOrderContent(final String orderContent) {
        this.orderContent = orderContent;
    }

    public void setOrderTime(final String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOwnerId(final String ownerId) {
        this.ownerId = ownerId;
    }

    public void setProductTypeName(final String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public void setRefreshTime(final String refreshTime) {
        this.refreshTime = refreshTime;
    }

    /**
     * No range check, so negative counts are stored as given.
     */
    public void setReleasedNumber(final int releasedNumber) {
        this.releasedNumber = releasedNumber;
    }

    public void setRemindTime(final String remindTime) {
        this.remindTime = remindTime;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public void setTelephone(final String telephone) {
        this.telephone = telephone;
    }

    public void setUserNameOfWuba(final String userNameOfWuba) {
        this.userNameOfWuba = userNameOfWuba;
    }

}
