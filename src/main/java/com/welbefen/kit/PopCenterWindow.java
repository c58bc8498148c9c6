/*
 * Wraps a caller-supplied content view in a focusable popup that lists two sections of named
 * entries plus a button that opens GroupActivity. Callers must call setContext before showing or
 * filling it, because item inflation, the highlight colours and the group-list button all read
 * that field. fillFixLayout and fillGroupsLayout rebuild their sections from PopCenterEntity
 * lists, and showAligned drops the popup below an anchor, then reports visibility true to an
 * optional PopVisibilityListener.
 */
package com.welbefen.kit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welbefen.kit.internal.common.GroupActivity;
import com.welbefen.kit.internal.common.bean.PopCenterEntity;
import com.welbefen.kit.internal.common.view.pop.VioletPopupLayoutGravity;

import java.util.ArrayList;

public class PopCenterWindow extends PopupWindow {
    protected TextView myGroupLabel;
    protected TextView viewGroupListButton;
    protected LinearLayout groupsLayout;
    protected LinearLayout fixLayout;
    Context context;
    PopVisibilityListener listener;

    /**
     * contentView must contain the fix, mygroup label, groups and view-group-list ids; width is
     * what showAligned later reads through getWidth.
     */
    public PopCenterWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.fixLayout = (LinearLayout) contentView.findViewById(R.id.fix_layout);
        this.myGroupLabel = (TextView) contentView.findViewById(R.id.mygroup_label);
        this.groupsLayout = (LinearLayout) contentView.findViewById(R.id.groups_layout);
        this.viewGroupListButton = (TextView) contentView.findViewById(R.id.view_group_list);

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        viewGroupListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // context is read at tap time, so setContext may come after construction but must
                // come before the first tap.
                Intent intent = new Intent(context, GroupActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Offsets are x shifts from the anchor's left edge. With popup 300 and anchor 100, CENTER
     * shifts -100 and RIGHT shifts -200; with popup 80, CENTER shifts 10 and RIGHT shifts 20, so
     * the centres or the right edges line up. LEFT keeps the left edges aligned.
     */
    public void showAligned(View anchor, VioletPopupLayoutGravity gravity) {
        switch (gravity) {
            case CENTER:
                if (getWidth() > anchor.getWidth()) {
                    showAsDropDown(anchor, -(getWidth() - anchor.getWidth()) / 2, 0);
                } else {
                    showAsDropDown(anchor, (anchor.getWidth() - getWidth()) / 2, 0);
                }
                break;
            case RIGHT:
                if (getWidth() > anchor.getWidth()) {
                    showAsDropDown(anchor, -(getWidth() - anchor.getWidth()), 0);
                } else {
                    showAsDropDown(anchor, anchor.getWidth() - getWidth(), 0);
                }
                break;
            case LEFT:
                showAsDropDown(anchor);
                break;
        }
        // The listener hears true after each call, whatever the gravity.
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }

    public void setListener(PopVisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * Returning false leaves the event unconsumed, so click handlers on the view or its children
     * still run; only down and up change the colour.
     */
    public void setTouchHighlight(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundColor(context.getResources().getColor(R.color.mx_lightblue));
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundColor(context.getResources().getColor(R.color.mx_no_color));
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Clears and refills the fixed section. Each entity's click listener is looked up when the
     * name is tapped, not when the section is filled, so it may be set later; an empty list leaves
     * the section empty.
     */
    public void fillFixLayout(ArrayList<PopCenterEntity> entities) {

        fixLayout.removeAllViews();
        for (int i = 0; i < entities.size(); i++) {
            final PopCenterEntity entity = entities.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.mx_pop_center_item, null);
            TextView popName = (TextView) view.findViewById(R.id.name);
            popName.setText(entity.getName());
            popName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    entity.getClickListener().onClick(view);
                }
            });
            fixLayout.addView(view);
        }
    }

    /**
     * Unlike fillFixLayout, the listener is taken at fill time, and the highlight goes on the
     * whole item row while clicks go to its name.
     */
    public void fillGroupsLayout(ArrayList<PopCenterEntity> entities) {

        groupsLayout.removeAllViews();
        for (int i = 0; i < entities.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.mx_pop_center_item, null);
            TextView groupName = (TextView) view.findViewById(R.id.name);
            groupName.setText(entities.get(i).getName());
            setTouchHighlight(view);
            groupName.setOnClickListener(entities.get(i).getClickListener());
            groupsLayout.addView(view);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
