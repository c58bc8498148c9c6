package com.dortefen.crm.view;

/** SKELETON-SUPA */
public class ListViewForScrollView extends android.widget.ListView {
    public ListViewForScrollView(android.content.Context c) { super(c); }
    public ListViewForScrollView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
