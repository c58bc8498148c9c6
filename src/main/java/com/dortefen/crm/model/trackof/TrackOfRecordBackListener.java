/*
 * Finishes the given TrackOfRecord activity when the view this listener is set on is clicked.
 */
package com.dortefen.crm.model.trackof;

import android.view.View;

class TrackOfRecordBackListener implements View.OnClickListener {

	final TrackOfRecord trackOfRecord;

	TrackOfRecordBackListener(TrackOfRecord record) {
		trackOfRecord = record;
	}

	@Override
	public void onClick(View view) {
		trackOfRecord.finish();
	}
}
