/*
 * Caches the cells of one PfmDetailAdapter row so getView can rebind a recycled view without
 * repeating findViewById; the holder is stored as the row view's tag.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.dortefen.crm.view.ExcelHScrollView;
import com.dortefen.crm.view.autotextview.AutoTextView;

/** 组织架构绩效的视图级优化 **/
class PfmDetailHolder {
    /**
     * Adapter that created this holder.
     */
    final PfmDetailAdapter owner;

    AutoTextView nameText, amountDailyText, qoqDailyText, yoyDailyText, amountMonthlyText, qoqMonthlyText,
            yoyMonthlyText, amountQuarterlyText, qoqQuarterlyText, yoyQuarterlyText, amountYearlyText,
            qoqYearlyText, fulfilRateMonthlyText, fulfilRateQuarterlyText;
    View divider;

    LinearLayout horizontalLayout, dayLayout, monthLayout, yearLayout, quarterLayout;

    /**
     * The row's own horizontal scroll view, kept in step with the shared one by a
     * ScrollSyncListener.
     */
    ExcelHScrollView scrollView;

    PfmDetailHolder(PfmDetailAdapter pfmDetailAdapter) {
        owner = pfmDetailAdapter;
    }
}
