/*
 * Handles long presses on a FloatingGroupExpandableListView by opening the context menu for the
 * floating group header when that header view does not handle long clicks itself. It builds group
 * context-menu info from the list's floating position and its adapter, writes that info into the
 * list by reflection, and then shows the menu.
 */
package com.dortefen.crm.bi.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

class FloatingLongPressListener extends
        GestureDetector.SimpleOnGestureListener {

    final FloatingGroupExpandableListView listView;

    FloatingLongPressListener(FloatingGroupExpandableListView listView) {
        this.listView = listView;
    }

    @Override
    public void onLongPress(MotionEvent currentEvent) {
        // Nothing happens when there is no floating view, or when the floating view is
        // long-clickable and handles the press itself.
        if (listView.floatingGroupView != null
                && !listView.floatingGroupView.isLongClickable()) {
            ExpandableListView.ExpandableListContextMenuInfo contextMenuInfo = new ExpandableListView.ExpandableListContextMenuInfo(
                    listView.floatingGroupView,
                    FloatingGroupExpandableListView
                            .getPackedPositionForGroup(listView.floatingGroupPosition),
                    listView.adapter
                            .getGroupId(listView.floatingGroupPosition));
            /*
             * AbsListView's mContextMenuInfo is set by reflection so that the
             * context menu gets the floating group's info.
             */
            ReflectUtil
                    .setFieldValue(
                            AbsListView.class,
                            "mContextMenuInfo",
                            listView,
                            contextMenuInfo);
            listView.showContextMenu();
        }
    }
}
