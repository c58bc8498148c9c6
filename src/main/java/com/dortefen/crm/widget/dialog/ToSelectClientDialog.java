package com.dortefen.crm.widget.dialog;

/** SKELETON-SUPA */
public class ToSelectClientDialog extends android.app.Dialog {
    public ToSelectClientDialog(android.content.Context c) { super(c); }
}
