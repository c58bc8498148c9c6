package com.dortefen.crm.widget.dialog;

/** SKELETON-SUPA */
public interface InputDialogListener {
}
