/*
 * Caches a title menu row's text view so TitleMenuAdapter finds it only when the row is first
 * inflated.
 */
package com.dortefen.crm.adapter;

import android.widget.TextView;

class TitleMenuViewHolder {

	public TextView nameView;

	final TitleMenuAdapter adapter;

	TitleMenuViewHolder(TitleMenuAdapter adapter) {
		this.adapter = adapter;
		nameView = null;
	}
}
