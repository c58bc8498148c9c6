package com.dortefen.crm.bi.view;

/**
 * Told which slice of a pie chart was selected: its index, label, value, drawn (tweened) value,
 * whether the selection was cleared, and its share.
 */
public interface PieItemListener {
	void onPieSelected(BIPieView chart, int index, String label, float value, float tweened,
			boolean clear, float percent);
}
