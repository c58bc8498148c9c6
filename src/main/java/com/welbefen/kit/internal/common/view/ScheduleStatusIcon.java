/*
 * Builds a vertical stack of three centred 12dp labels: white text at the top and bottom and black
 * text in the middle. The labels are package-visible fields so other code can set their text.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbefen.kit.R;

public class ScheduleStatusIcon extends LinearLayout {
    private Context context;

    TextView topLabel;
    TextView bottomLabel;
    TextView middleLabel;

    public ScheduleStatusIcon(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        // Colours are read from resources once in the constructor; later theme changes are not
        // reflected.
        int wcolor = context.getResources().getColor(R.color.mx_white);
        int bcolor = context.getResources().getColor(R.color.mx_black);
        topLabel = new TextView(context);
        topLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        topLabel.setTextColor(wcolor);
        topLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);

        bottomLabel = new TextView(context);
        bottomLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        bottomLabel.setTextColor(wcolor);
        bottomLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);

        middleLabel = new TextView(context);
        middleLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        middleLabel.setTextColor(bcolor);
        middleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);

        // The add order, not the order of creation above, sets the vertical order: top, then
        // middle, then bottom.
        addView(topLabel);
        addView(middleLabel);
        addView(bottomLabel);
    }

}
