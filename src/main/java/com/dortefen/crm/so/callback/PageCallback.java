/*
 * Lets a page report a cancel, an item selected or removed by position, a submit result and a page
 * change to its host.
 */
package com.dortefen.crm.so.callback;

public interface PageCallback {

	public void cancel();
	public void itemSelected(int position);
	public void submitResult(String orderId, int oppState, boolean qualified);
	public void itemRemoved(int position);
	public void pageChanged(int page);
	
}
