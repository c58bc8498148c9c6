/*
 * Holds the label and icon views of one title-menu row and the adapter that created it.
 * TitleMenuAdapter2 assigns both views after construction and stores the holder as the row's tag.
 */
package com.dortefen.crm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TitleMenuViewHolder2 {
	
	public TextView name;
	public ImageView icon;
	final TitleMenuAdapter2 adapter;
    TitleMenuViewHolder2(TitleMenuAdapter2 mainadapter) {
        adapter = mainadapter;
        name = null;
        icon = null;
    }
   
}
