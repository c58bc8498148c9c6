/*
 * Handles a failed user-list request on the detail screen. It acts only on a BusinessError whose
 * JSON message carries res_code "-1008002". For library types 5 or 6, the activity gets one blank
 * WubaUser row shown as editable, is marked as having loaded its users, and has the cell expanded
 * and recorded as expanded under key 5. Other library types forward the error to the activity's
 * error callback. The loading dialog is dismissed in every case.
 */
package com.dortefen.crm.nearbyopp.activity;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.adapter.OppDetailAdapter;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.WubaUser;
import com.dortefen.crm.view.OppDetailCellView;

class UserErrorListener implements ErrorListener
{

    final OppCRMDetailAcrivity activity;
    OppDetailCellView cellView;

    public UserErrorListener(OppCRMDetailAcrivity oppcrmdetailacrivity, OppDetailCellView oppdetailcellview)
    {
        activity = oppcrmdetailacrivity;
        cellView = oppdetailcellview;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        if(volleyerror instanceof BusinessError)
        {
            String resCode = JSON.parseObject(volleyerror.getMessage()).getString("res_code");
            if(resCode != null && resCode.equals("-1008002"))
            {
                if(activity.libType == 5 || activity.libType == 6)
                {
                    activity.pendingUser = new WubaUser();
                    activity.addUserLayout(activity.pendingUser, true);
                    activity.usersLoaded = true;
                    activity.expandView(cellView);
                    OppDetailAdapter.getExpandedStates().put(5, true);
                } else
                {
                    activity.callback.onErrorResponse(volleyerror);
                }
            }
        }
        activity.dismissLoadingDialog();
    }
}
