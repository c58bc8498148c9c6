/*
 * Formats chart values as whole thousands with a "k" suffix.
 */
package com.dortefen.crm.radar.fragment;

import com.github.mikephil.charting.utils.ValueFormatter;

class ChartValueFormatter implements ValueFormatter {
    final RadarMain4ClientFragment fragment ;

    ChartValueFormatter(RadarMain4ClientFragment fragment ){
        this.fragment = fragment;
    }
    @Override
    public String getFormattedValue(float value) {

        // Adding 1 before truncating lifts values just under a boundary: 2999.5 becomes 3000 and
        // gives "3k", and 999 gives "1k".
        int intvalue = (int) (value + 1);
        int k = intvalue / 1000;
        return k + "k";
    }
}
