/*
 * Caches the views of one inflated child row, so getChildView in OrgExpandableAdapter2 finds them
 * once and reuses them for recycled rows. SubListToggleListener later reads it back from a view
 * tag.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dortefen.crm.view.autotextview.AutoTextView;

/**
 * 我的业绩数据一级列表item
 */

class ChildViewHolder {
    public ChildViewHolder() {
    }

    AutoTextView orgNameTxt;
    AutoTextView amountTxt;
    AutoTextView qoqTxt;
    AutoTextView yoyTxt;
    AutoTextView fulfilRateTxt;
    /**
     * Nested list that gets a SubOrgAdapter when the child has sub-organizations.
     */
    ListView subList;
    LinearLayout subGroupLayout;
    View line1;
    View line2;
    View line;
    ImageView qushiImg;
    LinearLayout fulfilRateLayout;
}
