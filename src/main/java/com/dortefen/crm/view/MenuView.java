package com.dortefen.crm.view;

/** SKELETON-SUPA */
public class MenuView extends android.widget.LinearLayout {
    public MenuView(android.content.Context c) { super(c); }
    public MenuView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
