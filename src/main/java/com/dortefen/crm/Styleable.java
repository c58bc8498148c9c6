/*
 * Holds constant integer arrays of attribute identifiers, one array per named group, next to named
 * int constants that give each attribute's position in its array. A caller passes one array where
 * a group of attribute values is looked up, gets the values back in the array's order, and reads
 * each one with the matching index constant. Each group has exactly one constant per slot, and the
 * constants run from zero to the array's length minus one. The values in every array ascend, so
 * inserting an identifier anywhere but the end shifts every later slot, and each constant after it
 * must move too. Nothing is computed at run time.
 */
package com.dortefen.crm;

/**
 * Styleable attribute arrays and the index of each attribute within its array.
 */
public final class Styleable {
    /**
     * Three slots. The constants below are listed alphabetically, not in slot order: childSize is
     * 2 and reads the last value, fromDegrees is 0 and reads the first, and toDegrees is 1.
     */
    public static final int[] ArcLayout = { 2130772082, 2130772083, 2130772084 };
    public static final int ArcLayout_childSize = 2;
    public static final int ArcLayout_fromDegrees = 0;
    public static final int ArcLayout_toDegrees = 1;
    /**
     * Holds the same three values in the same order as ArcLayout, so its three indexes equal
     * ArcLayout's. If one array is edited and the other is not, code that mixes the two groups
     * reads the wrong slot.
     */
    public static final int[] ArcMenu = { 2130772082, 2130772083, 2130772084 };
    public static final int ArcMenu_childSize = 2;
    public static final int ArcMenu_fromDegrees = 0;
    public static final int ArcMenu_toDegrees = 1;
    /**
     * Three slots, whose constants happen to follow slot order: minTextSize 0, precision 1,
     * sizeToFit 2.
     */
    public static final int[] AutoTextView = { 2130772074, 2130772075, 2130772076 };
    public static final int AutoTextView_minTextSize = 0;
    public static final int AutoTextView_precision = 1;
    public static final int AutoTextView_sizeToFit = 2;
    /**
     * Three slots. border_width reads slot 0 even though it is listed last; border_color reads 1
     * and border_overlay reads 2.
     */
    public static final int[] CircleImageView = { 2130772101, 2130772102, 2130772103 };
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_overlay = 2;
    public static final int CircleImageView_border_width = 0;
    /**
     * Eight consecutive values. Each of the indexes 0 through 7 is used exactly once:
     * circle_progress reads the first slot and circle_suffix_text the last.
     */
    public static final int[] CircleProgress = { 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039 };
    public static final int CircleProgress_circle_finished_color = 3;
    public static final int CircleProgress_circle_max = 1;
    public static final int CircleProgress_circle_prefix_text = 6;
    public static final int CircleProgress_circle_progress = 0;
    public static final int CircleProgress_circle_suffix_text = 7;
    public static final int CircleProgress_circle_text_color = 5;
    public static final int CircleProgress_circle_text_size = 4;
    public static final int CircleProgress_circle_unfinished_color = 2;
    /**
     * Five slots. compactCalendarTextSize is index 0 although it is listed last, and the four
     * colour attributes take 1 to 4.
     */
    public static final int[] CompactCalendarView = { 2130772125, 2130772126, 2130772127, 2130772128, 2130772129 };
    public static final int CompactCalendarView_compactCalendarBackgroundColor = 1;
    public static final int CompactCalendarView_compactCalendarCurrentDayBackgroundColor = 2;
    public static final int CompactCalendarView_compactCalendarFirstDayOfMonthBackgroundColor = 3;
    public static final int CompactCalendarView_compactCalendarTextColor = 4;
    public static final int CompactCalendarView_compactCalendarTextSize = 0;
    /**
     * Thirteen consecutive values. listItemSeparatorColor at 12 is the highest valid index, so any
     * new DialogStyle constant must be 13 or above, with a value appended to the array.
     */
    public static final int[] DialogStyle = {2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028};
    public static final int DialogStyle_buttonBackgroundColorFocused = 8;
    public static final int DialogStyle_buttonBackgroundColorNormal = 6;
    public static final int DialogStyle_buttonBackgroundColorPressed = 7;
    public static final int DialogStyle_buttonSeparatorColor = 5;
    public static final int DialogStyle_buttonTextColor = 4;
    public static final int DialogStyle_dialogBackground = 0;
    public static final int DialogStyle_listItemColorFocused = 10;
    public static final int DialogStyle_listItemColorNormal = 9;
    public static final int DialogStyle_listItemColorPressed = 11;
    public static final int DialogStyle_listItemSeparatorColor = 12;
    public static final int DialogStyle_messageTextColor = 3;
    public static final int DialogStyle_titleSeparatorColor = 2;
    public static final int DialogStyle_titleTextColor = 1;
    /**
     * Eleven slots. Unlike the blocks above, the constants below are written in slot order, 0
     * through 10, from donut_progress to donut_background_color.
     */
    public static final int[] DonutProgress = {2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050 };
	public static final int DonutProgress_donut_progress = 0;
	public static final int DonutProgress_donut_max = 1;
	public static final int DonutProgress_donut_unfinished_color = 2;
	public static final int DonutProgress_donut_finished_color = 3;
	public static final int DonutProgress_donut_finished_stroke_width = 4;
	public static final int DonutProgress_donut_unfinished_stroke_width = 5;
	public static final int DonutProgress_donut_text_size = 6;
	public static final int DonutProgress_donut_text_color = 7;
	public static final int DonutProgress_donut_prefix_text = 8;
	public static final int DonutProgress_donut_suffix_text = 9;
	public static final int DonutProgress_donut_background_color = 10;
	/**
	 * Six slots. dtlCollapseOffset reads the first value and dtlCaptureTop the last, at 5.
	 */
	public static final int[] DragTopLayout = { 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100 };
    public static final int DragTopLayout_dtlCaptureTop = 5;
    public static final int DragTopLayout_dtlCollapseOffset = 0;
    public static final int DragTopLayout_dtlDragContentView = 4;
    public static final int DragTopLayout_dtlOpen = 2;
    public static final int DragTopLayout_dtlOverDrag = 1;
    public static final int DragTopLayout_dtlTopView = 3;
    /**
     * Three slots. el_contentLayout is 0, el_headerLayout is 1 and el_duration is 2.
     */
    public static final int[] ExpandableLayout = { 2130772061, 2130772062, 2130772063 };
    public static final int ExpandableLayout_el_contentLayout = 0;
    public static final int ExpandableLayout_el_duration = 2;
    public static final int ExpandableLayout_el_headerLayout = 1;
    /**
     * A single-element array, so 0 is the only valid index for loadingText.
     */
    public static final int[] LoadingView = { 2130772094 };
    public static final int LoadingView_loadingText = 0;
    /**
     * Nine slots, with constants in slot order 0 to 8. progress_text_offset at 8 reads the final
     * value.
     */
    public static final int[] NumberProgressBar = { 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059 };
	public static final int NumberProgressBar_progress = 0;
	public static final int NumberProgressBar_max = 1;
	public static final int NumberProgressBar_progress_unreached_color = 2;
	public static final int NumberProgressBar_progress_reached_color = 3;
	public static final int NumberProgressBar_progress_reached_bar_height = 4;
	public static final int NumberProgressBar_progress_unreached_bar_height = 5;
	public static final int NumberProgressBar_progress_text_size = 6;
	public static final int NumberProgressBar_progress_text_color = 7;
	public static final int NumberProgressBar_progress_text_offset = 8;
	/**
	 * Twenty-two values spread over seven source rows of 3, 3, 4, 4, 3, 3 and 2 entries. The row
	 * breaks carry no meaning; for example, index 13 is the last value on the fourth row.
	 */
	public static final int[] PagerIndicator = new int[] { 2130771989, 2130771990, 2130771991,
		2130771992, 2130771993, 2130771994,
		2130771995, 2130771996, 2130771997, 2130771998,
		2130771999, 2130772000, 2130772001, 2130772002,
		2130772003, 2130772004, 2130772005,
		2130772006, 2130772007, 2130772008,
		2130772009, 2130772010 };
	/**
	 * Indexes 0 to 21 follow array order. The four plain paddings start at 10, the selected
	 * paddings at 14 and the unselected paddings at 18, each in left, right, top, bottom order.
	 */
	public static final int PagerIndicator_visibility = 0;
	public static final int PagerIndicator_shape = 1;
	public static final int PagerIndicator_selected_color = 2;
	public static final int PagerIndicator_unselected_color = 3;
	public static final int PagerIndicator_selected_drawable = 4;
	public static final int PagerIndicator_unselected_drawable = 5;
	public static final int PagerIndicator_selected_width = 6;
	public static final int PagerIndicator_selected_height = 7;
	public static final int PagerIndicator_unselected_width = 8;
	public static final int PagerIndicator_unselected_height = 9;
	public static final int PagerIndicator_padding_left = 10;
	public static final int PagerIndicator_padding_right = 11;
	public static final int PagerIndicator_padding_top = 12;
	public static final int PagerIndicator_padding_bottom = 13;
	public static final int PagerIndicator_selected_padding_left = 14;
	public static final int PagerIndicator_selected_padding_right = 15;
	public static final int PagerIndicator_selected_padding_top = 16;
	public static final int PagerIndicator_selected_padding_bottom = 17;
	public static final int PagerIndicator_unselected_padding_left = 18;
	public static final int PagerIndicator_unselected_padding_right = 19;
	public static final int PagerIndicator_unselected_padding_top = 20;
	public static final int PagerIndicator_unselected_padding_bottom = 21;
	/**
	 * A single slot, so leftHolderWidth is 0.
	 */
	public static final int[] RayLayout = { 2130772085 };
    public static final int RayLayout_leftHolderWidth = 0;
    /**
     * Ten slots. rv_alpha reads slot 0 and rv_zoomScale slot 9; the constants are listed
     * alphabetically, so their order differs from slot order.
     */
    public static final int[] RippleView = { 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073 };
    public static final int RippleView_rv_alpha = 0;
    public static final int RippleView_rv_centered = 5;
    public static final int RippleView_rv_color = 4;
    public static final int RippleView_rv_framerate = 1;
    public static final int RippleView_rv_rippleDuration = 2;
    public static final int RippleView_rv_ripplePadding = 7;
    public static final int RippleView_rv_type = 6;
    public static final int RippleView_rv_zoom = 8;
    public static final int RippleView_rv_zoomDuration = 3;
    public static final int RippleView_rv_zoomScale = 9;
    /**
     * Five slots. expandDuration is first at 0 and mainImage last at 4.
     */
    public static final int[] SatelliteMenu = { 2130772077, 2130772078, 2130772079, 2130772080, 2130772081 };
    public static final int SatelliteMenu_closeOnClick = 1;
    public static final int SatelliteMenu_expandDuration = 0;
    public static final int SatelliteMenu_mainImage = 4;
    public static final int SatelliteMenu_satelliteDistance = 3;
    public static final int SatelliteMenu_totalSpacingDegree = 2;
    /**
     * Four slots. indicator_visibility is 0, auto_cycle 1, pager_animation 2 and
     * pager_animation_span 3.
     */
    public static final int[] SliderLayout = { 2130771985, 2130771986, 2130771987, 2130771988 };
    public static final int SliderLayout_auto_cycle = 1;
    public static final int SliderLayout_indicator_visibility = 0;
    public static final int SliderLayout_pager_animation = 2;
    public static final int SliderLayout_pager_animation_span = 3;
    /**
     * Eight slots. siTextColor reads slot 0 and siRadiusMin slot 7.
     */
    public static final int[] SpringIndicator = { 2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093 };
    public static final int SpringIndicator_siIndicatorColor = 4;
    public static final int SpringIndicator_siIndicatorColors = 5;
    public static final int SpringIndicator_siRadiusMax = 6;
    public static final int SpringIndicator_siRadiusMin = 7;
    public static final int SpringIndicator_siSelectedTextColor = 1;
    public static final int SpringIndicator_siTextBg = 2;
    public static final int SpringIndicator_siTextColor = 0;
    public static final int SpringIndicator_siTextSize = 3;
    /**
     * Three slots. sdlDialogStyle is 0, sdlTitleTextStyle 1 and sdlMessageTextStyle 2.
     */
    public static final int[] StyledDialogs = { 2130772013, 2130772014, 2130772015 };
    public static final int StyledDialogs_sdlDialogStyle = 0;
    public static final int StyledDialogs_sdlMessageTextStyle = 2;
    public static final int StyledDialogs_sdlTitleTextStyle = 1;
    /**
     * Twenty-one consecutive values at indexes 0 to 20. The drawables take 0 to 2, the thumb
     * margins and size take 3 to 9, the colours take 10 to 13, and 14 to 16 hold velocity, radius
     * and measure factor. The insets take 17 to 20.
     */
    public static final int[] SwitchButton = { 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124 };
    public static final int SwitchButton_animationVelocity = 14;
    public static final int SwitchButton_insetBottom = 20;
    public static final int SwitchButton_insetLeft = 17;
    public static final int SwitchButton_insetRight = 18;
    public static final int SwitchButton_insetTop = 19;
    public static final int SwitchButton_measureFactor = 16;
    public static final int SwitchButton_offColor = 11;
    public static final int SwitchButton_offDrawable = 1;
    public static final int SwitchButton_onColor = 10;
    public static final int SwitchButton_onDrawable = 0;
    public static final int SwitchButton_radius = 15;
    public static final int SwitchButton_thumbColor = 12;
    public static final int SwitchButton_thumbDrawable = 2;
    public static final int SwitchButton_thumbPressedColor = 13;
    public static final int SwitchButton_thumb_height = 9;
    public static final int SwitchButton_thumb_margin = 3;
    public static final int SwitchButton_thumb_marginBottom = 5;
    public static final int SwitchButton_thumb_marginLeft = 6;
    public static final int SwitchButton_thumb_marginRight = 7;
    public static final int SwitchButton_thumb_marginTop = 4;
    public static final int SwitchButton_thumb_width = 8;
    /**
     * The third value is not consecutive with the first two. Indexes still count array positions,
     * not numeric distance: numberProgressBarStyle at 2 reads the third value, 2130772060.
     */
    public static final int[] Themes = { 2130772011, 2130772012, 2130772060 };
    public static final int Themes_numberProgressBarStyle = 2;
    public static final int Themes_PagerIndicatorStyle = 1;
    public static final int Themes_SliderStyle = 0;
    /**
     * Four slots. highlightColor is 0, showThirds 1, showCircle 2 and showHandles 3.
     */
    public static final int[] mx_CropImageView = { 2130771974, 2130771975, 2130771976, 2130771977 };
    public static final int mx_CropImageView_highlightColor = 0;
    public static final int mx_CropImageView_showCircle = 2;
    public static final int mx_CropImageView_showHandles = 3;
    public static final int mx_CropImageView_showThirds = 1;
    /**
     * Seven slots. mx_direction reads slot 0 and animateOnClick slot 6; handle and content sit at
     * 1 and 2.
     */
    public static final int[] mx_multi_direction_sliding_drawer = { 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984 };
    public static final int mx_multi_direction_sliding_drawer_allowSingleTap = 5;
    public static final int mx_multi_direction_sliding_drawer_animateOnClick = 6;
    public static final int mx_multi_direction_sliding_drawer_bottomOffset = 3;
    public static final int mx_multi_direction_sliding_drawer_content = 2;
    public static final int mx_multi_direction_sliding_drawer_handle = 1;
    public static final int mx_multi_direction_sliding_drawer_mx_direction = 0;
    public static final int mx_multi_direction_sliding_drawer_topOffset = 4;
    /**
     * Uses the same index layout as roundedimageview further down (thickness 0, inside colour 1,
     * outside colour 2), but its values differ. Values looked up with one array must be read with
     * that array's own constants.
     */
    public static final int[] mx_roundedimageview = { 2130771970, 2130771971, 2130771972 };
    public static final int mx_roundedimageview_mx_border_inside_color = 1;
    public static final int mx_roundedimageview_mx_border_outside_color = 2;
    public static final int mx_roundedimageview_mx_border_thickness = 0;
    /**
     * Two slots. arrayId is 0 and selectedPosition is 1.
     */
    public static final int[] mx_tabswitcher_attr = { 2130771968, 2130771969 };
    public static final int mx_tabswitcher_attr_arrayId = 0;
    public static final int mx_tabswitcher_attr_selectedPosition = 1;
    /**
     * Three slots, laid out like mx_roundedimageview but holding different identifiers.
     * border_thickness is 0, border_inside_color 1 and border_outside_color 2.
     */
    public static final int[] roundedimageview = { 2130772029, 2130772030, 2130772031 };
    public static final int roundedimageview_border_inside_color = 1;
    public static final int roundedimageview_border_outside_color = 2;
    public static final int roundedimageview_border_thickness = 0;
}
