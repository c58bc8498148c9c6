/*
 * Pop-up window that shows a list of WBPopupOption items in a ListView. It sizes itself to its
 * content and closes on an outside touch. The adapter is built with this menu, which gives it
 * access to the package-visible options list.
 */
package com.dortefen.crm.mx.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welbefen.kit.internal.common.bean.circle.WBPopupOption;
import com.dortefen.crm.R;

import java.util.ArrayList;

public class SystemPopupMenu extends PopupWindow {
    private View menuView = null;
    Context context;
    private ListView listView;
    private PopupMenuAdapter adapter;
    /**
     * Starts empty; the constructor adds no options.
     */
    ArrayList<WBPopupOption> options = new ArrayList<>();

    public SystemPopupMenu(Context context) {
        super(context);
        this.context = context;
        menuView = LayoutInflater.from(context).inflate(
                R.layout.mx_system_popup_menu, null);
        this.setContentView(menuView);
        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        listView = (ListView) menuView
                .findViewById(R.id.poplist);
        // The adapter is created after options is initialized, so it never sees a null list.
        adapter = new PopupMenuAdapter(this);
        listView.setAdapter(adapter);

    }
}
