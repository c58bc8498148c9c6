/*
 * Carries one opportunity's identity, customer, ownership, stage and library details, along with
 * permission flags and refusal messages, as plain fields behind getters and setters with no
 * validation. The boolean permissions and their matching message strings are separate fields:
 * setting a flag to false does not fill its message, and the class never checks that they agree.
 * Numeric ids and markers are ints, so an unset one reads as 0 and cannot be told apart from a
 * real 0. toString prints only a subset of the fields.
 */
package com.dortefen.crm.model.crm;

import java.io.Serializable;

public class BaseInfo implements Serializable {

	/**
	 * The fixed version id keeps serialized instances compatible across recompiles; changing it
	 * makes earlier serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = -8985193649627736031L;
	private String opportunityName;
	private String libraryType;
	private String opportunityId;
	private String cityName;
	private String productTypeName;
	private String customerName;
	private String telephone;
	private String ownerId;
	private String opportunityStage;
	private String basicLeadId;
	
	// 订单信息
	private int orderId;
	/**
	 * Stored as an int rather than a boolean, and no range is enforced here; a fresh instance
	 * reads 0.
	 */
	private int isOrdered;  //是否付款
	
	private String customerId;
	private String industryName; // 业务类型 
	private String custTypeId; // 客户类型ID
	private String cityId;
	private String productLineId; // 所有商品
	/**
	 * Stage and status are kept as int ids, and status also has a separate name. Each setter
	 * updates only its own field, so the id and the name can disagree if only one of them is set.
	 */
	private int stageId; // 阶段ID 跟进
	private int statusId; // 状态ID 跟进
	private String statusName;
	private String levelName;
	private int levelId; // 商机阶段
	/**
	 * An int lock marker that reads 0 until set; nothing here blocks the other setters when it is
	 * non-zero.
	 */
	private int isLocked; // 商机是否锁定
	private int crm25;
	
	// 商机库操作
	private String ownerName; // 当前责任人name
	/**
	 * Each permission flag starts false, so an instance whose source never sets a flag reports
	 * that action as not allowed.
	 */
	private boolean canReleaseToPublicLibrary;
	private boolean canBindToTemporaryLibrary;
	private boolean canBindToPrivateLibrary;
	private boolean canMoveLibraryToPrivate;
	private boolean canFollowUp;
	
    
    /**
     * Refusal texts exist only for temporary binding, private binding and moving to private.
     * Release to public and follow-up have no message field, and each text stays null until set.
     */
    private String canNotBindToTemporaryLibraryMsg;
    private String canNotBindToPrivateLibraryMsg;
    private String canNotMoveLibraryToPrivateMsg;
    
    // 预约
    private boolean canMakeAppointment;
    /**
     * The make and cancel appointment flags are set separately, so both can be true, or both
     * false, at the same time.
     */
    private boolean canCancelAppointment;
    /**
     * The numeric library type is held apart from the libraryType string, and neither setter
     * updates the other.
     */
    private int libraryTypeId;
	public String getBasicLeadId() {
		return basicLeadId;
	}

	public String getCanNotBindToPrivateLibraryMsg() {
		return canNotBindToPrivateLibraryMsg;
	}

	public String getCanNotBindToTemporaryLibraryMsg() {
		return canNotBindToTemporaryLibraryMsg;
	}

	public String getCanNotMoveLibraryToPrivateMsg() {
		return canNotMoveLibraryToPrivateMsg;
	}
	
	public String getCityId() {
		return cityId;
	}


	public String getCityName() {
		return cityName;
	}

	public int getCrm25() {
		return crm25;
	}


	public String getCustTypeId() {
		return custTypeId;
	}

	public String getCustomerId() {
		return customerId;
	}


	public String getCustomerName() {
		return customerName;
	}



	public String getIndustryName() {
		return industryName;
	}

	public int getIsLocked() {
		return isLocked;
	}

	public int getIsOrdered() {
		return isOrdered;
	}

	public int getLevelId() {
		return levelId;
	}

	
	public String getLevelName() {
		return levelName;
	}

	public String getLibraryType() {
		return libraryType;
	}

	public int getLibraryTypeId() {
		return libraryTypeId;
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

	public int getOrderId() {
		return orderId;
	}


	public String getOwnerId() {
		return ownerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getProductLineId() {
		return productLineId;
	}

	public String getProductTypeName() {
		return productTypeName;
	}

	public int getStageId() {
		return stageId;
	}

	public int getStatusId() {
		return statusId;
	}

	public String getStatusName() {
		return statusName;
	}

	public String getTelephone() {
		return telephone;
	}

	

	public boolean isCanBindToPrivateLibrary() {
		return canBindToPrivateLibrary;
	}

	public boolean isCanBindToTemporaryLibrary() {
		return canBindToTemporaryLibrary;
	}


	public boolean isCanCancelAppointment() {
		return canCancelAppointment;
	}

	public boolean isCanFollowUp() {
		return canFollowUp;
	}

	public boolean isCanMakeAppointment() {
		return canMakeAppointment;
	}
	
	public boolean isCanMoveLibraryToPrivate() {
		return canMoveLibraryToPrivate;
	}

	public boolean isCanReleaseToPublicLibrary() {
		return canReleaseToPublicLibrary;
	}

	public void setBasicLeadId(String basicLeadId) {
		this.basicLeadId = basicLeadId;
	}

	public void setCanBindToPrivateLibrary(boolean canBindToPrivateLibrary) {
		this.canBindToPrivateLibrary = canBindToPrivateLibrary;
	}

	public void setCanBindToTemporaryLibrary(boolean canBindToTemporaryLibrary) {
		this.canBindToTemporaryLibrary = canBindToTemporaryLibrary;
	}

	public void setCanCancelAppointment(boolean canCancelAppointment) {
		this.canCancelAppointment = canCancelAppointment;
	}

	public void setCanFollowUp(boolean canFollowUp) {
		this.canFollowUp = canFollowUp;
	}

	public void setCanMakeAppointment(boolean canMakeAppointment) {
		this.canMakeAppointment = canMakeAppointment;
	}
	
	public void setCanMoveLibraryToPrivate(boolean canMoveLibraryToPrivate) {
		this.canMoveLibraryToPrivate = canMoveLibraryToPrivate;
	}

	public void setCanNotBindToPrivateLibraryMsg(
			String canNotBindToPrivateLibraryMsg) {
		this.canNotBindToPrivateLibraryMsg = canNotBindToPrivateLibraryMsg;
	}

	public void setCanNotBindToTemporaryLibraryMsg(
			String canNotBindToTemporaryLibraryMsg) {
		this.canNotBindToTemporaryLibraryMsg = canNotBindToTemporaryLibraryMsg;
	}

	public void setCanNotMoveLibraryToPrivateMsg(
			String canNotMoveLibraryToPrivateMsg) {
		this.canNotMoveLibraryToPrivateMsg = canNotMoveLibraryToPrivateMsg;
	}
	public void setCanReleaseToPublicLibrary(boolean canReleaseToPublicLibrary) {
		this.canReleaseToPublicLibrary = canReleaseToPublicLibrary;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	/**
	 * The parameter is named city but is stored as cityName.
	 */
	public void setCityName(String city) {
		this.cityName = city;
	}

	public void setCrm25(int crm25) {
		this.crm25 = crm25;
	}

	public void setCustTypeId(String custTypeId) {
		this.custTypeId = custTypeId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}



	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public void setIsLocked(int isLocked) {
		this.isLocked = isLocked;
	}

	public void setIsOrdered(int isOrdered) {
		this.isOrdered = isOrdered;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public void setLibraryType(String libraryType) {
		this.libraryType = libraryType;
	}

	public void setLibraryTypeId(int libraryTypeId) {
		this.libraryTypeId = libraryTypeId;
	}

	public void setOpportunityId(String opportunityId) {
		this.opportunityId = opportunityId;
	}

	public void setOpportunityName(String opportunityName) {
		this.opportunityName = opportunityName;
	}

	
	public void setOpportunityStage(String opportunityStage) {
		this.opportunityStage = opportunityStage;
	}

    public void setOrderId(int orderId) {
		this.orderId = orderId;
	}


    public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setProductLineId(String productLineId) {
		this.productLineId = productLineId;
	}


	public void setProductTypeName(String productTypeName) {
		this.productTypeName = productTypeName;
	}

	public void setStageId(int stageId) {
		this.stageId = stageId;
	}

	public void setStatusId(int statusId) {
		this.statusId = statusId;

	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	@Override
	public String toString() {
		// Concatenates twelve fields in a fixed order; a null field prints as the word null. The
		// permission flags, messages and the remaining ids are left out. For example, with only
		// opportunityId set to "7", the text shows opportunityId=7, every other listed string as
		// null, and isOrdered=0.
		return "BaseInfo [opportunityName=" + opportunityName + ", libraryType="
				+ libraryType + ", opportunityId=" + opportunityId
				+ ", cityName=" + cityName + ", productTypeName=" + productTypeName
				+ ", customerName=" + customerName + ", telephone=" + telephone
				+ ", ownerId=" + ownerId
				+ ", opportunityStage=" + opportunityStage
                + ", basicLeadId=" + basicLeadId + ", isOrdered=" + isOrdered
				+ ", customerId=" + customerId
				+ "]";
	}
	

	
}
