/*
 * Drop-down popup below an anchor view that lists filter models, with one of them marked as
 * selected. Construction builds the list view from the models and wraps it in a full-width popup
 * window; show then drops the popup below the anchor. Row clicks go through a package-level item
 * listener that reads this object's callback and filterList, so those fields are shared with it.
 * The selection callback must be registered before the user taps a row.
 */
package com.dortefen.crm.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.dortefen.crm.R;
import com.dortefen.crm.model.crm.FilterModel;
import com.dortefen.crm.nearbyopp.view.FilterListView;

import java.util.List;

public class FilterPopup {

    /**
     * Package-visible so the item listener can read it. It stays null until a non-null listener is
     * registered.
     */
    FilterSelectListener callback = null;
    // 菜单对应的PopupWindow
    private PopupWindow popupWindow = null;
    // PopupWindow在哪个控件上显示
    private View anchorView = null;
    // 要显示的菜单类表
    private FilterListView listView = null;

    /**
     * Package-visible for the item listener, which indexes it by the clicked row position.
     */
    List<FilterModel> filterList = null;
    // 当前中选中的元素索引
    private int selectedIndex = 0;

    private Context context;

    /**
     * index is the row passed to the list as selected; the other constructor uses 0.
     */
    public FilterPopup(Context context, View anchorView, int index, List<FilterModel> filterList) {
        this.init(context, anchorView, index, filterList);
    }

    public FilterPopup(Context context, View anchorView, List<FilterModel> filterList) {
        this.init(context, anchorView, 0, filterList);
    }

    private void init(Context context, View anchorView, int selectedIndex, List<FilterModel> filterList) {
        this.context = context;
        this.anchorView = anchorView;
        this.filterList = filterList;
        this.selectedIndex = selectedIndex;

        // The list view must exist before createPopup wraps it. With a null list no view is built,
        // and the popup gets a null content view.
        createListView(filterList);

        createPopup();
    }

    private void createListView(List<FilterModel> filterList) {
        if (filterList != null) {

            listView = new FilterListView(this.context, filterList);
            listView.setMode(selectedIndex);
            listView.refreshAdapter();
            // itemClickListener is set by a field initializer, which runs before the constructor
            // body, so it is already assigned here.
            listView.setOnItemClickListener(itemClickListener);

        }
    }

    private void createPopup() {
        if (popupWindow == null) {
            // Width matches the parent and height wraps the list's content.
            popupWindow = new PopupWindow(listView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.title_menu_dialog_style);

        // Together with the background drawable set above, these flags let a touch outside the
        // popup close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    public void show() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchorView, 0, 0);
        }
    }

    /**
     * A null listener is ignored, so an existing one is kept.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        if (listener != null) {
            popupWindow.setOnDismissListener(listener);
        }
    }

    /**
     * A null callback is ignored, leaving any earlier one in place.
     */
    public void setOnFilterSelectListener(FilterSelectListener callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    // 菜单项的单击事件监听器
    private AdapterView.OnItemClickListener itemClickListener = new FilterItemClickListener(this);



}
