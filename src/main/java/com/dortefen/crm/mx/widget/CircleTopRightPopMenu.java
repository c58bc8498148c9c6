/*
 * Pop-up menu for the circle screen. It inflates its layout, sizes the window to its content,
 * closes on an outside touch, and wires five entries to separate listener classes. Each listener
 * runs one action and then dismisses this menu. The listeners read the package-visible context and
 * circleManager fields, so both are set before any listener is attached.
 */
package com.dortefen.crm.mx.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.ui.circle.CircleManager;
import com.dortefen.crm.R;

public class CircleTopRightPopMenu extends PopupWindow {
    private View menuView = null;
    Context context;
    CircleManager circleManager;
    private LinearLayout sendTextButton;
    private LinearLayout createTaskButton;
    private LinearLayout activityButton;
    private LinearLayout pollButton;

    public CircleTopRightPopMenu(Context context) {
        super(context);
        this.context = context;
        // The CircleManager is fetched once from the shared engine instance and reused by every
        // entry's listener.
        circleManager = MXUIEngine.getInstance().getCircleManager();
        menuView = LayoutInflater.from(this.context).inflate(
                R.layout.circle_top_right_menu, null);
        this.setContentView(menuView);
        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable so the pop-up takes key and touch focus while shown.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // On older Android versions a PopupWindow closes on an outside touch only when it has a
        // background, which explains the empty BitmapDrawable.
        this.setBackgroundDrawable(new BitmapDrawable());
        // The btn_so_layout entry is not kept in a field; only its listener refers back to this
        // menu.
        menuView.findViewById(R.id.btn_so_layout).setOnClickListener(new CircleSoClickListener(this));
        sendTextButton = (LinearLayout) menuView
                .findViewById(R.id.btn_send_text);
        sendTextButton.setOnClickListener(new CircleSendTextClickListener(this));

        createTaskButton = (LinearLayout) menuView
                .findViewById(R.id.btn_create_task);
        createTaskButton.setOnClickListener(new CircleCreateTaskClickListener(this));

        activityButton = (LinearLayout) menuView
                .findViewById(R.id.btn_activity);
        activityButton.setOnClickListener(new CircleActivityClickListener(this));

        pollButton = (LinearLayout) menuView.findViewById(R.id.btn_poll);
        pollButton.setOnClickListener(new CirclePollClickListener(this));
    }
}
