package com.dortefen.crm.view.timeview;

/**
 * One block of time: its label and its first and last millisecond.
 */
public class TimeObject {

	public final CharSequence text;
	public final long startTime;
	public final long endTime;

	public TimeObject(CharSequence text, long startTime, long endTime) {
		this.text = text;
		this.startTime = startTime;
		this.endTime = endTime;
	}
}
