package com.dortefen.crm.v4;

/** SKELETON-SUPA */
public class ViewPager extends android.support.v4.view.ViewPager {
    public ViewPager(android.content.Context c) { super(c); }
    public ViewPager(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
