/*
 * Maps color resource names to int ids for lookups through Android resources. The constants are
 * sorted by name while their values are not, and most fall in one block of ids while a few sit in
 * a separate, higher block. An id carries no color data itself; the actual color comes from the
 * resource the id points to.
 */
package com.welbefen.kit;

public final class R$color {
    /**
     * Only static constants are declared, so an instance carries no state; the class is final and
     * nothing needs to construct it.
     */
    public R$color() {
    }

    /**
     * Because each field is a static final int initialized with a literal, Java inlines the value
     * into every class that uses it, so a changed id takes effect in callers only after they are
     * recompiled.
     */
    public static final int mx_black = 2131296259;
    public static final int mx_blue_gray = 2131296270;
    public static final int mx_blue_gray2 = 2131296271;
    public static final int mx_blue_light = 2131296291;
    public static final int mx_blue_viewbg = 2131296269;
    public static final int mx_bg_gesture_pwd_view = 2131296312;
    public static final int mx_bg_grey_dark = 2131296310;
    public static final int mx_bg_grey_light = 2131296309;
    /**
     * This entry and a few others, such as mx_contact_search_text and the mx_mm_ names, use ids
     * above the rest of this class rather than between them, so color ids cannot be derived from
     * one another by offset.
     */
    public static final int mx_c_black_to_white = 2131296495;
    public static final int mx_circle_item_task_complete_label = 2131296280;

    public static final int mx_circle_item_vote_progress_bg = 2131296279;
    public static final int mx_contact_btn = 2131296290;
    public static final int mx_contact_search_text = 2131296496;
    public static final int mx_conversation_top_bg = 2131296289;
    public static final int mx_dark_blue = 2131296262;
    public static final int mx_dark_gray = 2131296260;
    public static final int mx_dark_gray_2 = 2131296261;
    public static final int mx_darkblue = 2131296267;
    public static final int mx_darkgrey = 2131296277;
    public static final int mx_draft_red_text = 2131296313;
    public static final int mx_gesture_pwd = 2131296288;
    public static final int mx_gray_viewbg = 2131296268;
    public static final int mx_green_light = 2131296300;
    public static final int mx_grey = 2131296274;
    public static final int mx_grey_dark = 2131296297;
    public static final int mx_grey_dark2 = 2131296298;
    public static final int mx_grey_dark3 = 2131296299;
    public static final int mx_grey_light = 2131296292;
    public static final int mx_grey_light_2 = 2131296293;
    public static final int mx_grey_light_3 = 2131296294;
    public static final int mx_grey_light_4 = 2131296295;
    public static final int mx_grey_light_5 = 2131296296;
    public static final int mx_half_alpha_black = 2131296276;
    public static final int mx_light_gray = 2131296272;
    public static final int mx_light_grey = 2131296275;
    public static final int mx_lightblue = 2131296263;
    public static final int mx_lightblue_2 = 2131296264;
    public static final int mx_lightblue_3 = 2131296265;
    public static final int mx_lightblue_trans = 2131296266;
    public static final int mx_lightgrey = 2131296273;
    public static final int mx_list_bg_contact_dropdown_item = 2131296303;
    /**
     * Border and pressed variants are separate resources with their own ids; swapping a plain id
     * for its pressed one changes which color is fetched, not the state of any view.
     */
    public static final int mx_list_bg_contact_dropdown_item_border = 2131296301;
    public static final int mx_list_bg_contact_dropdown_item_border_pressed = 2131296302;
    public static final int mx_list_bg_contact_dropdown_item_pressed = 2131296304;
    public static final int mx_message_tab_bgcolor = 2131296278;
    public static final int mx_mm_list_textcolor_one = 2131296497;
    public static final int mx_mm_list_textcolor_two = 2131296498;
    public static final int mx_mm_pref_summary = 2131296499;
    public static final int mx_mm_pref_title = 2131296500;
    public static final int mx_mm_style_two_btn_text = 2131296501;
    public static final int mx_mm_title_btn_text = 2131296502;
    public static final int mx_no_color = 2131296258;
    /**
     * The result and viewfinder entries have nearby ids (mx_viewfinder_frame is 2131296281,
     * mx_result_view 2131296284), but their order by id differs from their order by name.
     */
    public static final int mx_possible_result_points = 2131296286;
    public static final int mx_result_image_border = 2131296285;
    public static final int mx_result_points = 2131296287;
    public static final int mx_result_view = 2131296284;
    public static final int mx_slid_background_light = 2131296306;
    public static final int mx_slid_item_text = 2131296503;
    public static final int mx_switch_label_no_selected = 2131296315;
    public static final int mx_switch_label_selected = 2131296314;
    public static final int mx_text_circle_name_color = 2131296311;
    public static final int mx_text_common_dark_grey = 2131296307;
    public static final int mx_text_common_lightblue = 2131296308;
    public static final int mx_text_gray = 2131296305;
    /**
     * mx_transparent holds the lowest id in this class and mx_white the next one up; these are
     * ids, not ARGB values, so passing one where a color int is expected would draw an unrelated
     * color.
     */
    public static final int mx_transparent = 2131296256;
    public static final int mx_viewfinder_frame = 2131296281;
    public static final int mx_viewfinder_laser = 2131296282;
    public static final int mx_viewfinder_mask = 2131296283;
    public static final int mx_white = 2131296257;
}
