/*
 * Toggles one collapsible section when its header is tapped: an open cell is passed to the
 * adapter's expandListener to collapse, a closed one to expand, together with the section's list
 * position. The expandListener must be set before the first tap.
 */
package com.dortefen.crm.adapter;

import android.view.View;

import com.dortefen.crm.view.OppDetailCellView;

	class HeaderClickListener implements View.OnClickListener {

		final OppDetailAdapter adapter;
		private OppDetailCellView cell;
		private int position;

		public HeaderClickListener(OppDetailAdapter adapter,
				OppDetailCellView cell, int position) {
			this.adapter = adapter;
			this.cell = cell;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (this.cell.isOpened()) {
				this.adapter.expandListener.collapse(this.cell, this.position);
			} else {
				this.adapter.expandListener.expand(this.cell, this.position);
			}
		}
	}
