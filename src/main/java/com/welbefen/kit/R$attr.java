/*
 * Lists the int ids of seventeen attributes, covering handle, offset, border, crop overlay and
 * selection settings, so layouts and view code can refer to them by constant.
 */
package com.welbefen.kit;

public final class R$attr {
    public R$attr() {
    }

    /**
     * Constants appear sorted by name, not by value: ids here run from arrayId, the lowest, up to
     * animateOnClick, the highest, so no code should assume declaration order matches id order.
     */
    public static final int allowSingleTap = 2130771983;
    public static final int animateOnClick = 2130771984;
    public static final int arrayId = 2130771968;
    public static final int bottomOffset = 2130771981;
    public static final int content = 2130771980;
    public static final int handle = 2130771979;
    public static final int highlightColor = 2130771974;
    public static final int mx_border_inside_color = 2130771971;
    public static final int mx_border_outside_color = 2130771972;
    public static final int mx_border_thickness = 2130771970;
    public static final int mx_cropImageStyle = 2130771973;
    public static final int mx_direction = 2130771978;
    public static final int selectedPosition = 2130771969;
    public static final int showCircle = 2130771976;
    public static final int showHandles = 2130771977;
    public static final int showThirds = 2130771975;
    public static final int topOffset = 2130771982;
}
