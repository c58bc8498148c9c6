package com.dortefen.crm.base.listener;

public enum EventType {
    /** 查看详细 */
    DETAIL,
    /** 签到 */
    SIGN,
    /** 编辑 */
    EDIT,
    /**打电话*/
    CALL,
    /**删除*/
    DELETE,
    /**刷新*/
    UPDATE,
    /**加载*/
    LOADING,
    /**全部*/
    ALL,
    /**一个*/
    ONE,
    /**点击一项*/
    CLICK_ITEM
}
