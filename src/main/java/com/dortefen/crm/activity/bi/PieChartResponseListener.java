/*
 * Turns a per-line monthly reply into the pie chart and progress bars for PieChartActivity. The
 * reply's "data" list is sorted into a four-slot infos array by org-name keyword. The listener
 * then sets the cutoff date, refreshes the pie bitmaps, and draws the pie and bars from the same
 * array. A null list shows the empty layout, any exception becomes a ParseError on the activity's
 * callback, and the loading dialog is dismissed on every path.
 */
package com.dortefen.crm.activity.bi;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.bi.BiBaseInfo;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;

import java.util.List;

class PieChartResponseListener implements ResponseListener {
    final PieChartActivity activity;

     PieChartResponseListener(PieChartActivity pieChartActivity) {
        this.activity = pieChartActivity;
    }

    public void handleResponse(String response) {
        try {
            // The raw reply is logged under this tag at error level before parsing.
            AppLogger.logErrorTag("GetMonthlyPfmForLineByLinesAndDateListener", response);
            List baseInfos = JSON.parseArray(JSON.parseObject(response).getString("data"), BiBaseInfo.class);
            if (this.activity.timeoutLayout.getVisibility() == View.VISIBLE) {
                this.activity.timeoutLayout.setVisibility(View.GONE);
                this.activity.loadTimeoutLayout.setVisibility(View.VISIBLE);
            }
            if (baseInfos != null) {
                // infos is created once and reused, so a slot that a later reply does not fill
                // keeps the entry from an earlier reply.
                if (this.activity.infos == null) {
                    this.activity.infos = new BiBaseInfo[4];
                }
                // Slots are 0 "黄页", 1 "招聘", 2 "房产", 3 "汽车", matching the icon order in pieIcons.
                // Keywords are tested in the order 招聘, 汽车, 黄页, 房产, so a name containing two
                // keywords lands in the first-tested slot. Names matching no keyword are skipped,
                // and a later duplicate overwrites an earlier one.
                for (int i = 0; i < baseInfos.size(); i++) {
                    if (((BiBaseInfo) baseInfos.get(i)).getOrgName().contains("招聘")) {
                        this.activity.infos[1] = (BiBaseInfo) baseInfos.get(i);
                    } else if (((BiBaseInfo) baseInfos.get(i)).getOrgName().contains("汽车")) {
                        this.activity.infos[3] = (BiBaseInfo) baseInfos.get(i);
                    } else if (((BiBaseInfo) baseInfos.get(i)).getOrgName().contains("黄页")) {
                        this.activity.infos[0] = (BiBaseInfo) baseInfos.get(i);
                    } else if (((BiBaseInfo) baseInfos.get(i)).getOrgName().contains("房产")) {
                        this.activity.infos[2] = (BiBaseInfo) baseInfos.get(i);
                    }
                }
                this.activity.pieChart.setVisibility(View.VISIBLE);
                this.activity.emptyDataLayout.setVisibility(View.GONE);
                // The cutoff date comes from slot 0 only. That slot must be filled by this or an
                // earlier reply; otherwise the call throws and the catch below reports a
                // ParseError.
                if (this.activity.infos[0].getDateUpdateTime() != null) {
                    this.activity.dateText.setText("截止日期：" + this.activity.infos[0].getDateUpdateTime());
                } else {
                    this.activity.dateText.setText("截止日期：");
                }
                // Old bitmaps are recycled before showPieData draws with the four entries.
                this.activity.recycleBitmaps();
                this.activity.showPieData(4, this.activity.infos);
                this.activity.showProgress(this.activity.infos);
            } else {
                // A null list hides the chart and shows the "暂无数据" toast. An empty list instead
                // takes the branch above.
                this.activity.pieChart.setVisibility(View.GONE);
                this.activity.emptyDataLayout.setVisibility(View.VISIBLE);
                AppUtil.showToast(this.activity.getApplicationContext(), "暂无数据", false);
            }
        } catch (Exception e) {
            // Parse failures and any exception from the steps above end here, leaving views as far
            // as they got.
            e.printStackTrace();
            this.activity.callback.onErrorResponse(new ParseError());
        }
        // Runs after both the success and the failure path, so the dialog shown by
        // PieChartDateListener always closes.
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
