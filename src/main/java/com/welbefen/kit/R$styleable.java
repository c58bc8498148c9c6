/*
 * Groups custom view attribute IDs into int arrays, one per view, with int constants giving each
 * attribute's position in its array. Reading an attribute uses the array to get the values and the
 * matching index to pick one out, so an index must stay below its array's length.
 */
package com.welbefen.kit;

public final class R$styleable {
    /**
     * Index constants follow array positions, not declaration order: mx_CropImageView_showCircle
     * is 2, which picks 2130771976, the third entry.
     */
    public static final int[] mx_CropImageView = {2130771974, 2130771975, 2130771976, 2130771977};
    public static final int mx_CropImageView_highlightColor = 0;
    public static final int mx_CropImageView_showCircle = 2;
    public static final int mx_CropImageView_showHandles = 3;
    public static final int mx_CropImageView_showThirds = 1;
    /**
     * Seven entries, indexed 0 to 6, with mx_direction at 0 and animateOnClick at 6.
     */
    public static final int[] mx_multi_direction_sliding_drawer = {2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984};
    public static final int mx_multi_direction_sliding_drawer_allowSingleTap = 5;
    public static final int mx_multi_direction_sliding_drawer_animateOnClick = 6;
    public static final int mx_multi_direction_sliding_drawer_bottomOffset = 3;
    public static final int mx_multi_direction_sliding_drawer_content = 2;
    public static final int mx_multi_direction_sliding_drawer_handle = 1;
    public static final int mx_multi_direction_sliding_drawer_mx_direction = 0;
    public static final int mx_multi_direction_sliding_drawer_topOffset = 4;
    public static final int[] mx_roundedimageview = {2130771970, 2130771971, 2130771972};
    public static final int mx_roundedimageview_mx_border_inside_color = 1;
    public static final int mx_roundedimageview_mx_border_outside_color = 2;
    public static final int mx_roundedimageview_mx_border_thickness = 0;
    public static final int[] mx_tabswitcher_attr = {2130771968, 2130771969};
    public static final int mx_tabswitcher_attr_arrayId = 0;
    public static final int mx_tabswitcher_attr_selectedPosition = 1;
}
