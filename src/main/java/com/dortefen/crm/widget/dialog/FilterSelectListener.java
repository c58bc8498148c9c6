/*
 * Receives the clicked row view, its filter model and its position in the filter list.
 */
package com.dortefen.crm.widget.dialog;

import android.view.View;

import com.dortefen.crm.model.crm.FilterModel;

/**
 * 筛选项点击的 Listener
 *
 */
public interface FilterSelectListener {

    public void onFilterItemClick(View view, FilterModel model, int position);
}
