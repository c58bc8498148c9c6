/*
 * Caches one desk row's views so BiDeskAdapter.getView can rebind a recycled row without repeating
 * the lookups.
 */
package com.dortefen.crm.adapter;

import android.widget.TextView;

import com.dortefen.crm.view.DonutProgress;

class BiDeskHolder {
	TextView logoText;
	TextView yueText;
	TextView huikuanText;
	DonutProgress progress;
	TextView nuText;
	TextView huikuanMonthText;
	TextView huikuanLabelText;
}
