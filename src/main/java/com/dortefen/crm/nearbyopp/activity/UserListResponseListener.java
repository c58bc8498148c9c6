/*
 * Turns the user list for the opportunity detail screen into rows in the given cell and decides
 * whether they are editable. The "data" array becomes WubaUser items. An empty array shows a fixed
 * toast, a null list adds nothing, and any exception goes to the activity's error callback as a
 * ParseError. The loading dialog is dismissed on every path.
 */
package com.dortefen.crm.nearbyopp.activity;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.WubaUser;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.OppDetailCellView;

import java.util.List;

class UserListResponseListener implements ResponseListener
{
    final OppCRMDetailAcrivity activity;
    OppDetailCellView cellView;

    public UserListResponseListener(OppCRMDetailAcrivity oppcrmdetailacrivity, OppDetailCellView oppdetailcellview)
    {
        activity = oppcrmdetailacrivity;
        cellView = oppdetailcellview;
    }

    public void handleResponse(String response)
    {
        try
        {
            response = JSON.parseObject(response).getString("data");
            List<WubaUser> list = JSON.parseArray(response, WubaUser.class);
            if(list != null)
            {
                // Worked example: a stored owner id "u1" that matches baseInfo's owner, with a
                // library type not mapped to "2", passes true to addUsers. A different owner, a
                // "2" type or a null baseInfo passes false. A null owner id on baseInfo throws and
                // ends in a ParseError.
                if(list.size() == 0)
                {
                    AppUtil.showToast(activity.getApplicationContext(), "\u6CA1\u6709\u7528\u6237\u4FE1\u606F", false);
                } else
                {
                    // response is reused to hold the stored owner id.
                    response = PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String)MisPrefSettings.CRM_OWNERID.getDefaultValue());
                    // Users are editable only when the current user owns the opportunity and the
                    // library type is not 2.
                    if(activity.baseInfo != null && activity.baseInfo.getOwnerId().equals(response) && !"2".equals(StorageTypeDictionaryExp.fromValue(activity.baseInfo.getLibraryType())))
                        activity.addUsers(list, cellView, true);
                    else
                        activity.addUsers(list, cellView, false);
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            activity.callback.onErrorResponse(new ParseError());
        }
        // Outside the try, so the dialog closes after the empty, filled and failed cases alike.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String)obj);
    }
}
