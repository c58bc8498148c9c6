package com.dortefen.crm.chart.utils;

/**
 * How a chart draws its x labels.
 */
public class XLabels {

    /**
     * Where the x labels go.
     */
    public enum XLabelPosition {
        TOP, BOTTOM, BOTH_SIDED
    }

    private XLabelPosition position = XLabelPosition.TOP;
    private boolean centerXLabelText;
    private int spaceBetweenLabels = 4;
    private boolean adjustXLabels = true;
    private boolean avoidFirstLastClipping;
    private float textSize = 10f;

    public void setPosition(XLabelPosition position) {
        this.position = position;
    }

    public XLabelPosition getPosition() {
        return position;
    }

    /**
     * True centres each label under its bar group instead of at the group's start.
     */
    public void setCenterXLabelText(boolean center) {
        this.centerXLabelText = center;
    }

    public boolean isCenterXLabelTextEnabled() {
        return centerXLabelText;
    }

    /**
     * The free space between labels, in characters; labels that would come closer are skipped.
     */
    public void setSpaceBetweenLabels(int characters) {
        this.spaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    /**
     * True skips labels so that the rest keep their spacing.
     */
    public void setAdjustXLabels(boolean adjust) {
        this.adjustXLabels = adjust;
    }

    public boolean isAdjustXLabelsEnabled() {
        return adjustXLabels;
    }

    /**
     * True keeps the first and last label inside the chart.
     */
    public void setAvoidFirstLastClipping(boolean avoid) {
        this.avoidFirstLastClipping = avoid;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }

    /**
     * In dp.
     */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
