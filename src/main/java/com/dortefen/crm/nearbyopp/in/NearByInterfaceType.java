package com.dortefen.crm.nearbyopp.in;

/**
 * 附近机会各接口的类型，回调时用来区分是哪个请求
 */
public enum NearByInterfaceType {
	
	//根据地理位置拉取附近机会
	ACTION_GET_NEAR_BY_OPP_FROM_OP,
	//根据地理位置拉取移动CRM的附近机会
	ACTION_GET_NEAR_BY_OPP_FROM_CRM,
	//添加机会列表分类，返回结果catId
	ACTION_ADD_OPP_CATEGORY,
	//获取机会列表分类
	ACTION_GET_OPP_CATEGORY_LIST,
	//删除机会列表分类
	ACTION_DEL_OPP_CATEGORY,
	//添加浏览历史记录
	ACTION_ADD_BROWING_HISTORY,
	//获取浏览历史列表
	ACTION_GET_BROWING_HISTORY_PAGE,
	//获取绑定历史列表
	ACTION_GET_BIND_HISTORY_PAGE,
	//清空浏览历史
	ACTION_CLEAR_BROWING_HISTORY,
	//清空绑定历史记录
	ACTION_CLEAR_BIND_HISTROY,
	//创建商圈
	ACTION_CREATE_TRADE_AREA,
	//删除某个商圈中的机会
	ACTION_DEL_OPP_IN_TRADE_AREA,
	//删除某个商圈
	ACTION_DEL_OPP_TRADE_AREA,
	//返回用户所有商圈
	ACTION_COUNT_TRADE_AREA,
	//根据商圈id查看商圈中的机会列表
	ACTION_GET_OPPLIST_BY_TRADE_AREA_ID,
	//获取机会在crm中的详情
	ACTION_GET_DETAIL_INFO_FOR_OP,	
	//获取机会的基本信息
	ACTION_GET_OPP_BASIC,
	//查看机会的联系人
	ACTION_GET_OPP_CONTACTS,
	//获取联系人共享信息
	ACTION_GET_LAST_CONTACT_PHONE_INFO,
	//从集团crm获取机会跟进历史列表
	ACTION_GET_OPP_FOLLOW_UP_PAGE,
	//从米袋获取机会跟进历史列表
	ACTION_GET_OPP_FOLLOW_UP_PAGE_25,
	//获取58老用户信息
	ACTION_GET_OPP_58USER,
	//获取更多信息
	ACTION_GET_OPP_OTHER,	
	//获取附近机会头部的搜索按钮，作为默认搜索带入某个地理位置周边的公海机会
	ACTION_GET_TOP_QUERY_AROUND,
	//绑定一个附近机会
	ACTION_NEAR_BIND_OPP,
	//领取附近机会
	ACTION_CREATE_AROUND_OPP,	
	//根据ownerId获取名称
	ACTION_GET_NAMES_BY_OWNID,
	//获取冒泡的顶部提示
	ACTION_GET_OPP_STATUS_FOR_OP,
	//获取联系人电话信息
	ACTION_GET_CONTACT_PHONE_INFO
	
}
