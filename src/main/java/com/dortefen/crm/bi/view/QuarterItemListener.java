/*
 * Handles a quarter pick in FilterDateViewNew. It logs the 1-based quarter. An enabled pick resets
 * the view's selection for that index and switches to quarter mode; a disabled pick shows a toast.
 */
package com.dortefen.crm.bi.view;

import android.view.View;

import com.dortefen.crm.bi.adapter.ItemSelectListener;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;

class QuarterItemListener implements ItemSelectListener {
	final FilterDateViewNew dateView;

	QuarterItemListener(FilterDateViewNew fdvn) {
		this.dateView = fdvn;
	}

    @Override
    public void onItemSelected(View view, int index, boolean isEnabled) {

        AppLogger.logErrorTag("QuarterSelectListener", (index + 1) + "");
        if (isEnabled) {
            this.dateView.resetSelection(index);
            this.dateView.quarterRadio.setChecked(true);
        } else {
            AppUtil.showToast(this.dateView.context, "该季度不可选", false);
        }

    }
}
