package com.dortefen.crm.activity;

/**
 * 商机详情接口 "status" 字段的取值
 */
public class OpportunityStatus {

	/** 预发布商机: 打开 ReleaseOppDetailActivity */
	public static final String PRERELEASE_STR = "预发布";
}
