package com.dortefen.crm.external.pinnedsectionlistview;

/** SKELETON-SUPA */
public class PinnedSectionListView extends android.widget.ListView {
    public PinnedSectionListView(android.content.Context c) { super(c); }
    public PinnedSectionListView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
