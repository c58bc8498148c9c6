/*
 * Stand-in for Legend of MPAndroidChart (not served by a package registry; the real library is a
 * chart renderer). The chart's legend: whether it shows.
 */
package com.github.mikephil.charting.components;

/**
 * A chart's legend.
 */
public class Legend extends ComponentBase {
}
