/*
 * A single no-argument callback; ApproveDetailActivity answers it by removing its current page.
 */
package com.dortefen.crm.oa;

public interface RemoveListener {
	
	public void removed();

}
