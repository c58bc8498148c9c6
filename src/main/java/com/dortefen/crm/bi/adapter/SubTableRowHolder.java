/*
 * Holder for one row of a detail table: a horizontal scroll view, fourteen text cells, five
 * container layouts and a divider. It also keeps a reference to the SaleDetailAdapter that built
 * it.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.dortefen.crm.view.ExcelHScrollView;
import com.dortefen.crm.view.autotextview.AutoTextView;

class SubTableRowHolder {
    final SaleDetailAdapter owner;
    ExcelHScrollView scrollView;
    AutoTextView text1;
    AutoTextView text2;
    AutoTextView text3;
    AutoTextView text4;
    AutoTextView text5;
    AutoTextView text6;
    AutoTextView text7;
    AutoTextView text8;
    AutoTextView text9;
    AutoTextView text10;
    AutoTextView text11;
    AutoTextView text12;
    AutoTextView text13;
    AutoTextView text14;
    LinearLayout layout1;
    LinearLayout layout2;
    LinearLayout layout3;
    LinearLayout layout4;
    LinearLayout layout5;
    View divider;

    SubTableRowHolder(SaleDetailAdapter adapter) {
        owner = adapter;
    }
}
