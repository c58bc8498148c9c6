package com.dortefen.crm.activity.bi;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class BIMainShowPieListener implements OnClickListener {

    final BIMainActivity activity;

    BIMainShowPieListener(BIMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Passes every org id in biInfoList joined by commas, e.g. "1,2,3", as the orgId extra; an
        // empty list sends "".
        final Intent intent = new Intent(activity,PieChartActivity.class);
        String orgsId = "";
        final int length = activity.biInfoList.size();
        for(int index = 0; index < length; index++){
            orgsId += activity.biInfoList.get(index).getOrgId();
            if(index != length-1){
                orgsId += ",";
            }
        }
        intent.putExtra("orgId", orgsId);
        activity.startActivity(intent);
    }

}
