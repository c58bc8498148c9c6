/*
 * Drop-down menu popup below an anchor view that lists string items. Construction builds the menu
 * view and wraps it in a full-width popup window. Row clicks go through a package-level listener
 * that reads this object's callback and items fields. setItems updates both the items field and
 * the menu view, so click positions index the list the menu shows.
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
import com.dortefen.crm.view.MenuView;

import java.util.List;

public class TitleMenuPopup {
    // 菜单项的单击事件的监听器
    MenuItemClickListener callback = null;
    // 菜单对应的PopupWindow
    private PopupWindow popupWindow = null;
    // PopupWindow在哪个控件上显示
    private View anchorView = null;
    // 要显示的菜单类表
    private MenuView menuView = null;

    /**
     * Package-visible for the item listener, which indexes it by the clicked row position.
     */
    List<String> items = null;

    private Context context;

    /**
     * A null items list builds no menu view, so setSelectedId must not be called in that case.
     */
    public TitleMenuPopup(Context context, View anchorView, List<String> items) {
        this.context = context;
        this.anchorView = anchorView;
        this.items = items;
        createMenu(items);
        createPopup();
    }

    private void createMenu(List<String> items) {
        if (items != null) {
            menuView = new MenuView(this.context, items);
            menuView.setMenuList(items);
            // itemClickListener comes from a field initializer, which runs before the constructor
            // body, so it is already set here.
            menuView.setOnItemClickListener(itemClickListener);
        }
    }

    // 创建PopupWindow
    private void createPopup() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 菜单显示和关闭的动画
        popupWindow.setAnimationStyle(R.style.title_menu_dialog_style);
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
     * Replaces both the list read by click handling and the menu's rows. When there is no menu
     * view, only the field changes.
     */
    public void setItems(List<String> items) {
        this.items = items;
        if (menuView != null) {
            menuView.setMenuList(this.items);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        if (listener != null) {
            popupWindow.setOnDismissListener(listener);
        }
    }

    /**
     * Requires a menu view, so items must have been non-null at construction.
     */
    public void setSelectedId(int id) {
        menuView.setSelectIdNoNotify(id);
    }

    /**
     * A null callback is ignored, leaving any earlier one in place.
     */
    public void setCallback(MenuItemClickListener callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        // Reports false when no popup window exists.
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    // 菜单项的单击事件监听器
    private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener2(this);


}
