package com.dortefen.crm.view.timeview;

/** SKELETON-SUPA */
public class SliderContainer extends android.widget.LinearLayout {
    public SliderContainer(android.content.Context c) { super(c); }
    public SliderContainer(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
