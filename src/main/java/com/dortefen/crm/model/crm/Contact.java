/*
 * Holds one contact person's name, landline, mobile and email as strings, with no format checks.
 * They are filled either all at once by the four-argument constructor or one at a time through
 * setters.
 */
package com.dortefen.crm.model.crm;

import java.io.Serializable;

/**
 * 联系方式
 *
 */

public class Contact implements Serializable{
	
	/**
	 * 联系人姓名
	 */
	private String contactFullName;
	/**
	 * 固定电话
	 */
	private String telephone;
	/**
	 * 手机
	 */
	private String mobilePhone;
	/**
	 * 邮箱
	 */
	private String emailAddress;
	

		/**
		 * Leaves all four fields null, for callers that fill the object through setters
		 * afterwards.
		 */
		public Contact() {}

    public Contact(String contactFullName, String telephone,
                   String mobilePhone, String emailAddress) {
        super();
        this.contactFullName = contactFullName;
        this.telephone = telephone;
        this.mobilePhone = mobilePhone;
        this.emailAddress = emailAddress;
    }
    
    public String getContactFullName() {
		return contactFullName;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setContactFullName(String contactFullName) {
		this.contactFullName = contactFullName;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

    @Override
    public String toString() {
        // Null fields print as the word null, so an empty contact still shows all four labels.
        return "Contact [contactFullName=" + contactFullName + ", telephone="
                + telephone + ", mobilePhone=" + mobilePhone + ", emailAddress="
                + emailAddress + "]";
    }
    
	
}
