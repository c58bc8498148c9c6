package com.dortefen.crm.widget.dialog;

/** SKELETON-SUPA */
public class KeyWordDialog extends android.app.Dialog {
    public KeyWordDialog(android.content.Context c) { super(c); }
}
