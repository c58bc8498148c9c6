/*
 * Caches the views of one group row, so getGroupView in OrgExpandableAdapter2 looks them up once
 * and reuses them for recycled rows.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortefen.crm.view.autotextview.AutoTextView;

/**
 * 我的业绩数据一级列表item
 */
class GroupViewHolder {
    public GroupViewHolder() {
    }

    AutoTextView orgNameTxt;
    AutoTextView amountTxt;
    AutoTextView qoqTxt;
    AutoTextView yoyTxt;
    AutoTextView fulfilRateTxt;
    ImageView qushiImg;
    /**
     * Divider shown together with the fulfil rate column, only in display mode 1.
     */
    View fulfilLine;
    LinearLayout fulfilRateLayout;
}
