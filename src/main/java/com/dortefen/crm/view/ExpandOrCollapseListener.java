package com.dortefen.crm.view;

/**
 * Called when a section of the detail list opens or closes; position is its row.
 */
public interface ExpandOrCollapseListener {

    void expand(OppDetailCellView cellView, int position);

    void collapse(OppDetailCellView cellView, int position);
}
