/*
 * Three callbacks, each given an ApproveForm item and its position.
 */
package com.dortefen.crm.oa;

import com.dortefen.crm.oa.model.ApproveForm;

public interface InsertListener {

	void ageree(ApproveForm item, int position);

	void refuse(ApproveForm item, int position);

	void transferPerson(ApproveForm item, int position);

}
