package com.dortefen.crm.chart;

/**
 * Told when the statistics month changes, with the new range's two "yyyy-M-d" ends.
 */
public interface OnDateChangedLinstener {

    void onDateChanged(String first, String second);
}
