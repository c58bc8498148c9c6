/*
 * A TabHost that keeps its own list of MenuTab objects, so that setCurrentTab can tell a new
 * selection from a repeated one and call the matching listener.
 */
package com.dortefen.crm.mx.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

public class MenuTabHost extends TabHost {
    /**
     * Index i in this list matches tab i of the host only because addMenuTab adds to both in the
     * same order.
     */
    private List<MenuTab> tabs = new ArrayList<MenuTab>();

    private MenuTab getTabAt(int index) {
        return tabs.get(index);
    }
    public MenuTabHost(Context context) {
        super(context);
    }

    public MenuTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addMenuTab(MenuTab tab) {
        this.tabs.add(tab);

        TabHost.TabSpec spec = newTabSpec(tab.getTag());
        spec.setContent(tab.getIntent());
        spec.setIndicator(tab.getView());
        addTab(spec);
    }

    @Override
    public void setCurrentTab(int index) {
        MenuTab tab = getTabAt(index);

        // A repeated selection calls only the reselect listener and never reaches the superclass;
        // a new selection calls the select listener before switching.
        if (index ==  getCurrentTab()) {
            if (tab.getReselectListener() != null) {
                tab.getReselectListener().onTabReselected(tab);
            }
        } else {
            if (tab.getSelectListener() != null)
                tab.getSelectListener().onTabSelected(tab);
            super.setCurrentTab(index);
        }
    }

}
