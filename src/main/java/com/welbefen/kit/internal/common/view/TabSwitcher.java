/*
 * Provides a segmented tab bar of two or three labels taken from a string-array resource named by
 * a styleable attribute, with an indicator that slides under the selected label. Each label is
 * tagged with its index and sends clicks to one TabClickListener. The indicator is one third of
 * the screen width wide, and animateIndicator moves it from previousIndex to selectedIndex. A
 * selection listener can be set for other code to notify.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbefen.kit.R;

public class TabSwitcher extends LinearLayout {

    Context context = null;
    View rootView = null;
    int selectedIndex = 0;
    /**
     * Both indices start at 0, so the first animation starts from the first tab.
     */
    int previousIndex = selectedIndex;
    private TextView firstLabel;
    private TextView middleLabel;
    private TextView lastLabel;
    private ImageView indexIcon;
    private int tabWidth;
    private String[] tabLabels;
    OnTabSelectedListener tabSelectionListener;
    private int styleResId;

    public TabSwitcher(Context context) {
        super(context);
        this.init(context);
    }

    public TabSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.mx_tabswitcher_attr);
        // Index 0 of the styleable is the string-array resource id; 0 means none was given.
        styleResId = a.getResourceId(0, 0);
        a.recycle();
        this.init(context);
    }

    /**
     * Initialised before the constructor body runs, so init can attach it to the labels.
     */
    View.OnClickListener tabClickListener = new TabClickListener(this);

    final void animateIndicator() {
        // Moves only along x, in pixels. With a 1080 px screen, tabWidth is 360, so going from tab
        // 0 to tab 2 slides the indicator from 0 to 720. Both indices must be updated before the
        // call, and fill-after keeps it at the target.
        TranslateAnimation indexAni = new TranslateAnimation(
                previousIndex * tabWidth,
                selectedIndex * tabWidth, 0, 0);
        indexAni.setInterpolator(new LinearInterpolator());
        indexAni.setDuration(200);
        indexAni.setFillAfter(true);
        indexIcon.startAnimation(indexAni);
    }

    private void init(Context context) {
        this.context = context;
        if (styleResId != 0) {
            tabLabels = getResources().getStringArray(styleResId);
        } else {
            tabLabels = new String[0];
        }

        rootView = LayoutInflater.from(this.context).inflate(
                R.layout.mx_system_tab_switcher, null);

        firstLabel = (TextView) rootView
                .findViewById(R.id.first_switch_label);

        middleLabel = (TextView) rootView
                .findViewById(R.id.middle_switch_label);

        lastLabel = (TextView) rootView
                .findViewById(R.id.last_switch_label);
        indexIcon = (ImageView) rootView
                .findViewById(R.id.index_icon);
        // With no labels, no click listeners are attached and the indicator keeps its layout
        // width.
        if (tabLabels.length > 0) {
            firstLabel.setTag(0);
            firstLabel.setText(this.tabLabels[0]);
            firstLabel.setOnClickListener(this.tabClickListener);
            middleLabel.setTag(1);
            middleLabel.setText(this.tabLabels[1]);
            middleLabel.setOnClickListener(this.tabClickListener);
            // The third label and the separator drawable on the middle label appear only when
            // there are more than two labels.
            if (tabLabels.length > 2) {
                middleLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mx_switch_split, 0);
                lastLabel.setTag(2);
                lastLabel.setText(tabLabels[2]);
                lastLabel.setOnClickListener(tabClickListener);
            }

            // Always a third of the display width, using integer division, even when only two
            // labels are shown.
            tabWidth = ((WindowManager) this.context.getSystemService(android.content.Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getWidth()
                    / 3;
            // Relies on the indicator already having layout params from the inflated layout.
            ViewGroup.LayoutParams pa = indexIcon.getLayoutParams();
            pa.width = tabWidth;
            indexIcon
                    .setLayoutParams(pa);
        }
        this.addView(rootView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public void setTabSelectionListener(OnTabSelectedListener tabSelectionListener) {
        this.tabSelectionListener = tabSelectionListener;
    }

}
