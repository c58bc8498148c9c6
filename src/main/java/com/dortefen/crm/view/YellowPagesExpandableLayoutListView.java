package com.dortefen.crm.view;

/** SKELETON-SUPA */
public class YellowPagesExpandableLayoutListView extends android.widget.ListView {
    public YellowPagesExpandableLayoutListView(android.content.Context c) { super(c); }
    public YellowPagesExpandableLayoutListView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
