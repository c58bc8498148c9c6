package com.dortefen.crm.activity;

/**
 * 商机页面之间共用的常量: Intent 键、接口返回码与提示文字
 */
public class CrmConstants {

	/** 传递商机 id 的 Intent 键, 与推送等处的 "oppId" 一致 */
	public static final String OPPID = "oppId";

	/** 接口 errno 的默认错误码: 列表显示空的错误页 */
	public static final int ERROR_CODE_DEFAULT = -1;

	/** 接口返回成功但没有 data 时的提示 */
	public static final String NULL_DATA_MSG = "暂无数据";

	/** 友盟事件: 点击标题栏菜单 */
	public static final String UM_EVENT_CUSTOMER_TITLECLICK = "event_58mis_crm_customer_titleclick";
}
