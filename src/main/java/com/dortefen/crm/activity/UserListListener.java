/*
 * Handles the user list requested for a cell on OppDetailAcrivityNew. It stores the parsed
 * WubaUser list on the activity and shows a toast when the list is empty. Otherwise it asks the
 * activity to show the users, with an extra flag that depends on ownership and library type.
 */
package com.dortefen.crm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.WubaUser;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.OppDetailCellView;

class UserListListener implements ResponseListener {

    /**
     * The cell the list belongs to; it is passed through to showUsers so the users appear next to
     * it.
     */
    OppDetailCellView cellView;
    final OppDetailAcrivityNew activity;

    public UserListListener(OppDetailAcrivityNew activity, OppDetailCellView cellView) {
        this.activity = activity;
        this.cellView = cellView;
    }

    public void handleUserList(String response) {
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            // The result replaces the activity's userList even when it is empty. A missing "data"
            // key sets it to null, in which case nothing is shown.
            activity.userList = JSON.parseArray(jsonObject.getString("data"), WubaUser.class);
            if (activity.userList != null) {
                if (activity.userList.size() == 0) {
                    AppUtil.showToast(activity.getApplicationContext(), "没有用户信息", false);
                } else {
                    // The stored CRM owner id, or the preference's default value when none has
                    // been saved.
                    String crmOwnerId = PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue());
                    // The flag is true only when opportunityInfo is set, its owner equals the
                    // stored owner id, and its library type does not map to "2". Every other case
                    // passes false.
                    if (activity.opportunityInfo != null && activity.opportunityInfo.getOwnerId().equals(crmOwnerId) && !"2".equals(StorageTypeDictionaryExp.fromValue(activity.opportunityInfo.getLibraryType()))) {
                        activity.showUsers(activity.userList, cellView, true);
                    } else {
                        activity.showUsers(activity.userList, cellView, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is reported as a new ParseError, so the callback never sees the
            // original exception.
            activity.callback.onError(new ParseError());
        }
        // Runs after both success and failure, so the loading dialog never stays open.
        activity.dismissLoadingDialog();
    }


    @Override
    public void onResponse(Object contentAsString) {
        handleUserList((String) contentAsString);
    }
}
