package com.dortefen.crm.external.view.sticky;

/** SKELETON-SUPA */
public class StickyListHeadersListView extends android.widget.FrameLayout {
    public StickyListHeadersListView(android.content.Context c) { super(c); }
    public StickyListHeadersListView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
