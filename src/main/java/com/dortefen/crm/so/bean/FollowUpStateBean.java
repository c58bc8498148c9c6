/*
 * Holds one follow-up state record as public mutable fields with no behaviour: the int type plus
 * strings for the release reason, stage flow, tags, creator and operation details.
 */
package com.dortefen.crm.so.bean;

/**
 * 跟进状态
 *
 */
public class FollowUpStateBean {
    
    // 释放的原因
    public String  releasedReason;
    
    // 客户所处阶段流程
    public String  stageDirectionString;
    
    // 客户上一次跟进
    public String  createdOn;
    
    // 类型
    public int type;
    
    public String followTag;
    
    public String libTypeName;
    
    public String createdByName;
    
    public String createdByBspId;
    
    public String subject;
    
    public String createdTime;
    
    public String operationTime;
    
    public String operatorName;
    
    public String operationName;
    
}
