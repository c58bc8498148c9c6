/*
 * Opens BIPieActivity from the pager screen. It passes the current title text as "title", the
 * current page as "selectId", and the activity's baseInfo.
 */
package com.dortefen.crm.activity.bi;

import android.content.Intent;
import android.view.View;

import com.dortefen.crm.http.volley.ParseError;

class BiViewPagerOpenPieListener implements View.OnClickListener {
    final BIViewPagerActivity activity;

    BiViewPagerOpenPieListener(BIViewPagerActivity bIViewPagerActivity) {
        this.activity = bIViewPagerActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, BIPieActivity.class);
        intent.putExtra("title", this.activity.titleBar.getMiddleTex().getText());
        intent.putExtra("selectId", this.activity.pageIndex);
        // Without baseInfo the pie screen is not started, and a ParseError is reported to the
        // activity's callback instead.
        if (this.activity.baseInfo != null) {
            intent.putExtra("action_to_bi_viewpager_baseinfo", this.activity.baseInfo);
            this.activity.startActivity(intent);
        } else {
            this.activity.callback.onErrorResponse(new ParseError());
        }
    }
}
