/*
 * A row reports being chosen or deleted by its position in the list.
 */
package com.dortefen.crm.so.callback;

/**
 * 百度POI结果列表项的回调接口
 * */
public interface PoiItemCallback {

	public void itemChosen(int position);
	public void itemDeleted(int position);
	
}
