package com.dortefen.crm.model.crm;

import java.io.Serializable;

/**
 * 联系呼叫中心 获取的客户信息
 *
 */
public class CallCenter implements Serializable{
	
	/**
	 * Fixed so cached customer lookups can still be deserialized after field changes.
	 */
	private static final long serialVersionUID = 6177986066212855078L;
	// 手机
	private String cellPhoneNum;
	// 城市名
	private String cityname;
	// cityId
	private String cityId;
	// 客户名称
	private String customerName;
	// 公司名称
	private String companyName;
	/**
	 * @return the cellPhoneNum
	 */
	public String getCellPhoneNum() {
		// May be null when the lookup returned no mobile number; no default is filled in.
		return cellPhoneNum;
	}
	/**
	 * @return the cityId
	 */
	public String getCityId() {
		return cityId;
	}
	/**
	 * @return the cityname
	 */
	public String getCityname() {
		// Getter and setter keep the lowercase "cityname" spelling, so bean-based mapping uses
		// that key.
		return cityname;
	}
	/**
	 * @return the companyName
	 */
	public String getCompanyName() {
		return companyName;
	}
	/**
	 * @return the customerName
	 */
	public String getCustomerName() {
		return customerName;
	}
	/**
	 * @param cellPhoneNum the cellPhoneNum to set
	 */
	public void setCellPhoneNum(String cellPhoneNum) {
		this.cellPhoneNum = cellPhoneNum;
	}
	/**
	 * @param cityId the cityId to set
	 */
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	/**
	 * @param cityname the cityname to set
	 */
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	/**
	 * @param companyName the companyName to set
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	/**
	 * @param customerName the customerName to set
	 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
}
