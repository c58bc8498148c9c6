/*
 * Writes a picked date, formatted yyyy-MM-dd, into a field chosen by the activity's current stage:
 * the promote time on row 2 in stage 2, the expected time on row 4 in stage 4.
 */
package com.dortefen.crm.activity;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.view.ExpandableLayoutItem;
import com.dortefen.crm.view.timepicker.SlideDateTimeListener;

import java.text.SimpleDateFormat;
import java.util.Date;

class Follow4YellowPagesDateListener extends SlideDateTimeListener
{
    final Follow4YellowPagesActivity activity;

    Follow4YellowPagesDateListener(Follow4YellowPagesActivity some)
    {
        this.activity = some;
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onDateTimeSet(Date date)
    {
        String str = new SimpleDateFormat("yyyy-MM-dd").format(date);
        switch (this.activity.currentStage)
        {
        // Any other stage returns without writing; stage 4 falls out of the switch to the write
        // below it.
        default:
            return;
        // A row becomes a child index by subtracting the first visible position, so the row must
        // be on screen.
        case 2:
            ((TextView)((ExpandableLayoutItem)this.activity.listView.getChildAt(2 - this.activity.listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName())).findViewById(R.id.promote_time_txt)).setText(str);
            return;
        case 4:
        }
        ((TextView)((ExpandableLayoutItem)this.activity.listView.getChildAt(4 - this.activity.listView.getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName())).findViewById(R.id.expect_time_edit)).setText(str);
    }
}
