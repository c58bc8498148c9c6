package com.dortefen.crm.bi.view;

/**
 * 标记组件菜单协议
 * 
 */
public interface MenuMarker {
}
