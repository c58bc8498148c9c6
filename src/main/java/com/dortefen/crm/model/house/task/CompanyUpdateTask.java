/*
 * Sends an edit of a company record to the server: id, address, together and storeBusinessId, plus
 * the common parameters. The raw reply string goes to the listener unparsed, so the listener has
 * to read success or failure from that string.
 */
package com.dortefen.crm.model.house.task;

import com.dortefen.crm.base.task.BaseTaskType;
import com.dortefen.crm.base.task.TaskListener;

import java.util.HashMap;

/**
 * 编辑品牌资料
 * 
 */
public class CompanyUpdateTask extends HouseTask {

	public static final BaseTaskType TYPE = BaseTaskType.HOUSE_COMPANY_UPDATE;

	public CompanyUpdateTask(TaskListener listener) {
		super(listener, TYPE);
	}

	private HashMap<String, String> buildParams(String id, String address, String together, String storeBusinessId) {
		HashMap<String, String> params = buildCommonParams();
		params.put("id", id);
		params.put("address", address);
		params.put("together", together);
		params.put("storeBusinessId", storeBusinessId);
		return params;
	}

	public void requestUpdate(String id, String address, String together, String storeBusinessId) {
		request("http://crm.example/housingestates/updateCompany", buildParams(id, address, together, storeBusinessId),
				this, this);
	}

	/**
	 * There is no parse step and no error callback here, and a null listener drops the reply.
	 */
	public void onUpdateResult(String result) {
		if (listener != null) {
			listener.onTaskResult(TYPE, result);
		}
	}

	@Override
	public void onResponse(Object response) {
		onUpdateResult((String) response);
	}
}
