package com.dortefen.crm.widget.dialog;

/** SKELETON-SUPA */
public class ClientSumUpDialog extends android.app.Dialog {
    public ClientSumUpDialog(android.content.Context c) { super(c); }
}
