/*
 * Callback contract with one method per page event, each taking the affected page's index.
 */
package com.dortefen.crm.so.opp;

public interface OppPageCallback {

	public void onPageChanged(int index);

	public void onPageDeleted(int index);

	public void onPageSelected(int index);

	public void onPageScrolled(int index);

	public void onPageMoved(int index);


}
