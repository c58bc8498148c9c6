/*
 * Puts a picked date, formatted yyyy-MM-dd, into the time field of row 4 of the recruit follow-up
 * list; cancelling does nothing.
 */
package com.dortefen.crm.activity;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.view.ExpandableLayoutItem;
import com.dortefen.crm.view.timepicker.SlideDateTimeListener;

import java.text.SimpleDateFormat;
import java.util.Date;

class Follow4RecruitDateListener extends SlideDateTimeListener
{
    final Follow4RecruitActivity activity;

    Follow4RecruitDateListener(Follow4RecruitActivity some)
    {
        this.activity = some;
    }

    @Override
    public void onDateTimeCancel()
    {
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onDateTimeSet(Date date)
    {
        // Row 4 becomes a child index by subtracting the first visible position, so first visible
        // 2 gives child 2, and the row must be on screen for getChildAt to return it.
        String str = new SimpleDateFormat("yyyy-MM-dd").format(date);
        ((TextView)((ExpandableLayoutItem)this.activity.expandListView.getChildAt(4 - this.activity.expandListView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName())).findViewById(R.id.time_txt)).setText(str);
    }
}
