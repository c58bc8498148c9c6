package com.dortefen.crm.view;

/** SKELETON-SUPA */
public class YellowPagesExpandableLayoutItem extends android.widget.RelativeLayout {
    public YellowPagesExpandableLayoutItem(android.content.Context c) { super(c); }
    public YellowPagesExpandableLayoutItem(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
