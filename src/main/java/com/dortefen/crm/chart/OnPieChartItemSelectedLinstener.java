package com.dortefen.crm.chart;

/**
 * Told when a PieChartView turns an item to its pointer: the item's index and text, where its
 * slice starts and how wide it is (degrees), whether a tap chose it, and how long the turn takes
 * (ms).
 */
public interface OnPieChartItemSelectedLinstener {

    void onPieChartItemSelected(PieChartView view, int pos, String itemText, float startAngel, float sweepAngel,
            boolean fromUser, float rotateTime);
}
