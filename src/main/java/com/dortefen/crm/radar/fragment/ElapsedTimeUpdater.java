/*
 * Runnable that reads the tracing start time from RadarMapFragment and writes the elapsed seconds
 * and the formatted duration back into the fragment. It then shows that duration behind a fixed
 * prefix in the fragment's timing view. After each run it posts itself back to the fragment's
 * timerHandler, so it keeps cycling until it is removed from that handler.
 */
package com.dortefen.crm.radar.fragment;

import java.util.Date;

import com.dortefen.crm.util.DateUtil;

// Refreshes the elapsed tracing time once a second
class ElapsedTimeUpdater implements Runnable {
	final RadarMapFragment fragment;

	ElapsedTimeUpdater(RadarMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.tracingInfo != null && fragment.tracingInfo.getStartTime() != null) {
			Date now = new Date();
			Date startTime = fragment.tracingInfo.getStartTime();
			long elapsedMillis = now.getTime() - startTime.getTime();
			// Example: a start time 90,500 ms ago gives elapsedSeconds 90.
			fragment.elapsedSeconds = (int) elapsedMillis / 1000;
			fragment.elapsedText = DateUtil.formatDuration(fragment.elapsedSeconds);
			RadarMapFragment mapFragment = fragment;
			StringBuilder builder = (new StringBuilder())
					.append("\u7528\u65F6\uFF1A");
			String s = fragment.elapsedText;
			mapFragment.timingText.setText(builder.append(s).toString());
		}
		// The re-post happens even when no start time is set yet, so the loop keeps polling until
		// tracingInfo provides one.
		fragment.timerHandler.postDelayed(this, 1000L);
	}
}
