/*
 * View holder that caches the widgets of one organization row, so a recycled row view skips
 * repeated findViewById lookups.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortefen.crm.view.autotextview.AutoTextView;

class ChildItemHolder {
    AutoTextView orgName;
    AutoTextView amount;
    AutoTextView qoq;
    AutoTextView yoy;
    AutoTextView fulfilRate;
    View line1;
    View line2;
    View line;
    ImageView trendIcon;
    LinearLayout fulfilRateLayout;
}
