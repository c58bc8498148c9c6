package com.dortefen.crm.view.compactcalendar;

/** SKELETON-SUPA */
public class CompactCalendarView extends android.view.View {
    public CompactCalendarView(android.content.Context c) { super(c); }
    public CompactCalendarView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
