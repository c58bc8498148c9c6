/*
 * Handles taps on TabSwitcher labels, where each label's Integer tag is its index. When the index
 * differs from the previous one, the indicator animates and the new label takes the selected
 * color. The old label, found by its tag, gets the unselected color, and the listener is told.
 */
package com.welbefen.kit.internal.common.view;

import android.view.View;
import android.widget.TextView;

import com.welbefen.kit.R;

/**
 * Tab切换选择器的单击事件
 */
class TabClickListener implements View.OnClickListener {

    final TabSwitcher tabSwitcher;

    @Override
    public void onClick(View view) {

        // Every tab label's tag must be an Integer, or this cast fails.
        tabSwitcher.selectedIndex = (Integer) view.getTag();

        // Tapping the tab that is already selected changes nothing and notifies no one.
        if (tabSwitcher.selectedIndex != tabSwitcher.previousIndex) {

            tabSwitcher.animateIndicator();
            ((TextView) view).setTextColor(tabSwitcher.context.getResources().getColor(
                    R.color.mx_switch_label_selected));

            // Looked up by the boxed previous index, the same way the labels are tagged. A missing
            // label is skipped.
            View previousView = tabSwitcher.rootView.findViewWithTag(tabSwitcher.previousIndex);

            if (previousView != null) {
                ((TextView) previousView).setTextColor(tabSwitcher.context.getResources().getColor(
                        R.color.mx_switch_label_no_selected));
            }

            // Updated before the listener runs, so the listener already sees the new index as
            // previous.
            tabSwitcher.previousIndex = tabSwitcher.selectedIndex;

            if (tabSwitcher.tabSelectionListener != null) {

                tabSwitcher.tabSelectionListener.onTabSelected(view, tabSwitcher.selectedIndex);
            }
        }
    }

    TabClickListener(TabSwitcher tabSwitcher) {
        this.tabSwitcher = tabSwitcher;
    }
}
