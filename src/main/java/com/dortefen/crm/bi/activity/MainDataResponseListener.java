/*
 * Handles the summary reply for BIMainActivity. The nested data object supplies an update time and
 * status for a title toast, which fades out five seconds later through UpdateHintHideTask. It also
 * supplies the OrgPfm rows that replace the activity's list, are sorted and are shown in the
 * expandable list. The loading dialog is dismissed at the end in every non-throwing path.
 */
package com.dortefen.crm.bi.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.bi.model.OrgPfm;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.DateUtil;

import java.util.List;

class MainDataResponseListener implements com.dortefen.crm.http.volley.ResponseListener {
    final BIMainActivity activity;

    MainDataResponseListener(BIMainActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        AppLogger.logErrorTag(BIMainActivity.CLASS_TAG, "response:" + result);
        JSONObject rootJson = JSON.parseObject(result);
        JSONObject objs = JSON.parseObject(rootJson.getString("data"));
        String update = objs.getString("update");
        int updateStatus = objs.getIntValue("updateStatus");
        // The toast is shown only while sortFlag is false. UpdateHintHideTask sets it true, so
        // replies arriving after the fade skip this block.
        if (!activity.sortFlag) {
            if (!TextUtils.isEmpty(update)) {
                String direct = "";
                // Status 3 gives the channel suffix, status 0 gives no suffix, and any other
                // value, for example 1 or 4, gives the direct-sales suffix.
                if (updateStatus == 3 || updateStatus == 0) {
                    if (updateStatus != 4 && updateStatus != 0) {
                        direct = "(渠道暂未更新)";
                    } else {
                        direct = "";
                    }
                } else {
                    direct = "(直销暂未更新)";
                }
                activity.titleToast.setText("数据统计截至时间：" + update + direct);
            } else {
                // With no update time, the toast falls back to yesterday's date from DateUtil.
                activity.titleToast.setText("数据统计截至时间：" + DateUtil.getYesterday());
            }
            Animation alpha_goto_out = AnimationUtils.loadAnimation(activity, R.anim.wuba_anim_toast_hide);
            alpha_goto_out.setAnimationListener(activity);
            // The Handler is bound to the calling thread's looper. The activity is the animation's
            // listener, so it receives the fade's start and end events.
            new Handler().postDelayed(new UpdateHintHideTask(this, alpha_goto_out), 5000L);
        }
        List<OrgPfm> pfms = JSONObject.parseArray(objs.getString("data"), OrgPfm.class);
        // A null array leaves the screen as it was. A non-null array, even an empty one, shows the
        // list, filter and title-bar right layout and hides noPriLayout.
        if (pfms != null) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.filterLayout.setVisibility(View.VISIBLE);
            activity.noPriLayout.setVisibility(View.GONE);
            activity.titleBar.setRightLayoutVisiable(true);
            // Rows are replaced rather than appended, then sorted with sortOrgPfms(1, true) before
            // the adapter is notified, so the first draw is already in sorted order.
            activity.orgPfms.clear();
            activity.orgPfms.addAll(pfms);
            activity.pfmAdapter.setDisplayMode(activity.pfmType);
            activity.sortOrgPfms(1, true);
            activity.sortView.setAmountSort(false);
            activity.pfmAdapter.notifyDataSetChanged();
            // A single group is expanded so its rows show at once; with zero or several groups,
            // group 0 is collapsed.
            if (pfms.size() == 1) {
                activity.listView.expandGroup(0);
            } else {
                activity.listView.collapseGroup(0);
            }
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
