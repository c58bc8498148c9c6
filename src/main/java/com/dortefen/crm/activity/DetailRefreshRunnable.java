/*
 * Redraws the base info and reloads customer info of OppDetailAcrivityNew, and does nothing while
 * its opportunityInfo is still null.
 */
package com.dortefen.crm.activity;

class DetailRefreshRunnable implements Runnable {

	final OppDetailAcrivityNew activity;

	DetailRefreshRunnable(OppDetailAcrivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.opportunityInfo != null) {
			activity.showBaseInfo(activity.opportunityInfo);
			activity.reloadCustomerInfo();
		}
	}
}
