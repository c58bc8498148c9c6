package com.dortefen.crm.view;

/** SKELETON-SUPA */
public class DropDownListView extends android.widget.ListView {
    public DropDownListView(android.content.Context c) { super(c); }
    public DropDownListView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
