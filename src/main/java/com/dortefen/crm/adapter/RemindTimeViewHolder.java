/*
 * Holds the single text view of a reminder-time row and the adapter that made it.
 * RemindTimeAdapter assigns the view and stores the holder as the row's tag.
 */
package com.dortefen.crm.adapter;

import android.widget.TextView;

public class RemindTimeViewHolder {
	
	TextView text;
	final RemindTimeAdapter adapter;
    
    public RemindTimeViewHolder(RemindTimeAdapter mainadapter) {
        adapter = mainadapter;
        text = null;
    }

}
