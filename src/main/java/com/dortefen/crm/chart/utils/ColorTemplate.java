package com.dortefen.crm.chart.utils;

import android.graphics.Color;

/**
 * The colour sets the BI charts use.
 */
public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157)};

    public static final int[] MTUI_BARS_COLORS = {
            Color.rgb(0x42, 0x91, 0xF0), Color.rgb(0xFF, 0x8A, 0x3D), Color.rgb(0x4C, 0xD9, 0x64)};

    public static final int[] MTUI_LINE_COLORS = {
            Color.rgb(0xFF, 0x8A, 0x3D), Color.rgb(0x42, 0x91, 0xF0), Color.rgb(0x4C, 0xD9, 0x64)};

    public static final int[] PIE_CHART_COLORS = {
            Color.rgb(0xF4, 0x62, 0x62), Color.rgb(0x42, 0x91, 0xF0), Color.rgb(0xFF, 0xB4, 0x3D),
            Color.rgb(0x4C, 0xC9, 0x84)};
}
