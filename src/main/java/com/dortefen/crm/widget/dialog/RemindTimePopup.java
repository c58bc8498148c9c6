/*
 * Popup at the bottom of the window that shows a reminder time view built from a list of strings.
 * The constructor builds the view, wraps it in a full-width popup window and sets its touch flags.
 * A click on the view itself closes the popup. Item selection goes to a listener set through
 * setOnItemClickListener.
 */
package com.dortefen.crm.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.dortefen.crm.R;
import com.dortefen.crm.view.RemindTimeView;

import java.util.List;

public class RemindTimePopup {
    // 菜单对应的PopupWindow
    private PopupWindow popupWindow = null;
    // 要显示的提醒时间视图
    private RemindTimeView view = null;
    private Context context;

    public RemindTimePopup(Context context, List<String> items) {
        this.context = context;
        createView(items);
        createPopup();
    }

    private void createView(List<String> items) {
        // With a null list no view is made, and the popup is created without content.
        if (items != null) {
            this.view = new RemindTimeView(this.context, items);
            this.view.setOnClickListener(new RemindTimeClickListener(this));
        }
    }

    // 创建PopupWindow
    private void createPopup() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this.view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 菜单显示和关闭的动画
        popupWindow.setAnimationStyle(R.style.RemindTimePopAnimation);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    public void show() {
        if (popupWindow != null) {
            // showAtLocation needs a view attached to a window. It uses the Activity's decor view
            // when the context is an Activity, and otherwise the popup's own content view.
            View parent = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : view;
            // Bottom and horizontally centered gravity with zero offsets places the popup at the
            // bottom edge, centered.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Requires that items was non-null at construction, so that the view exists.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        view.setOnItemClickListener(listener);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
