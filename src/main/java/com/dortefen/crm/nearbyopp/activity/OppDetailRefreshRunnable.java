/*
 * Redraws the detail screen from the activity's current base info and reloads the customer info;
 * it does nothing while baseInfo is null.
 */
package com.dortefen.crm.nearbyopp.activity;

class OppDetailRefreshRunnable implements Runnable
{

    final OppCRMDetailAcrivity activity;

    OppDetailRefreshRunnable(OppCRMDetailAcrivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (activity.baseInfo != null) {
            activity.fillBaseInfo(activity.baseInfo);
            activity.loadCustomerInfo();
        }
    }
}
