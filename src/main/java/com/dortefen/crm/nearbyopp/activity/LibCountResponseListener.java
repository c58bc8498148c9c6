/*
 * Checks the private-library quota before the user may cancel the opportunity. The "data" object
 * is parsed into a LibCount. If private usable is below private total and the opportunity stage
 * passes StringUtils.isCompletionEnough, CancelOppDialogActivity opens for result with request
 * code 18 and a bottom slide animation. A quota that passes but too low a completion shows one
 * toast, and a failed quota shows another. Parse failures send a ParseError to the activity's
 * error callback, and the loading dialog is dismissed on every path.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.CancelOppDialogActivity;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.LibCount;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.StringUtils;

class LibCountResponseListener implements ResponseListener
{

    final OppCRMDetailAcrivity activity;

    LibCountResponseListener(OppCRMDetailAcrivity activity)
    {
        this.activity = activity;
    }

    public void handleResponse(String response)
    {
        try
        {
            AppLogger.logErrorTag("LibCountListener", response);
            // A null "data" field gives a null LibCount, which is reported as a parse error and
            // closes the dialog.
            response = JSON.parseObject(response).getString("data");
            LibCount libcount = JSON.parseObject(response, LibCount.class);
            if(libcount != null)
            {
                activity.dismissLoadingDialog();
                // Worked example: usable 3 with total 5 passes to the completion check; usable 5
                // with total 5 takes the else branch and its toast.
                if(libcount != null && libcount.getPrivateUseable() < libcount.getPrivateTotal())
                {
                    // Completion is judged from the stage in the activity's baseInfo, which must
                    // be non-null by the time this response arrives.
                    if(StringUtils.isCompletionEnough(activity.baseInfo.getOpportunityStage()))
                    {
                        Intent intent = new Intent(activity, CancelOppDialogActivity.class);
                        activity.startActivityForResult(intent, 18);
                        // overridePendingTransition must come right after startActivityForResult
                        // to apply the bottom slide to that transition.
                        activity.overridePendingTransition(R.anim.wuba_anim_bottom_show, R.anim.wuba_anim_bottom_hide);
                    } else
                    {
                        AppUtil.showToast(activity.getApplicationContext(), "\u5B8C\u6210\u5EA6\u4E0D\u8DB340%", false);
                    }
                } else
                {
                    activity.dismissLoadingDialog();
                    AppUtil.showToast(activity.getApplicationContext(), "\u79C1\u6709\u5E93\u5B58\u5DF2\u6EE1", false);
                }
            } else
            {
                activity.callback.onErrorResponse(new ParseError());
                activity.dismissLoadingDialog();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            activity.callback.onErrorResponse(new ParseError());
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onResponse(Object obj)
    {
        handleResponse((String)obj);
    }
}
