/*
 * Caches the views of one nested sub-organization row, so SubOrgAdapter looks them up once per
 * inflated view.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortefen.crm.view.autotextview.AutoTextView;

/**
 * 我的业绩数据一级列表item
 */
class SubOrgViewHolder {
    public SubOrgViewHolder() {
    }

    AutoTextView orgNameTxt;
    AutoTextView amountTxt;
    AutoTextView qoqTxt;
    AutoTextView yoyTxt;
    AutoTextView fulfilRateTxt;
    LinearLayout subGroupLayout;
    View line;
    /**
     * Root of the row, whose background SubOrgAdapter sets to mark the deeper level;
     * ChildViewHolder has no such field.
     */
    LinearLayout rootLayout;
    View line1;
    View line2;
    ImageView qushiImg;
    LinearLayout fulfilRateLayout;
}
