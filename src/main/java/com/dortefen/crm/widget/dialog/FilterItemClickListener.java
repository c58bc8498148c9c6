/*
 * Turns a list row click into the popup's filter model at the same position and forwards it to the
 * popup's callback.
 */
package com.dortefen.crm.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * 菜单项的单击事件监听器
 *
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {


    final FilterPopup popup;

    FilterItemClickListener(FilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Requires a callback set through setOnFilterSelectListener, since the field starts null
        // and is not checked here.
        popup.callback.onFilterItemClick(view, popup.filterList.get(position), position);
    }

}
