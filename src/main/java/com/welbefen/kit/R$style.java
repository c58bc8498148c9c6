/*
 * Maps each style name to its int resource ID, so code can name a style such as mx_app_theme
 * wherever the platform takes a style ID. Every field is a static final int with a constant value,
 * so code that uses one keeps the value it was built with until it is rebuilt. Fields are listed
 * by name, not by value, and the values lie between 2131492864 and 2131492925.
 */
package com.welbefen.kit;

public final class R$style {
    /**
     * The two theme entries hold the two lowest values here, 2131492864 and 2131492865.
     */
    public static final int mx_app_base_theme = 2131492864;
    /**
     * This value, 2131492894, sits between two much lower ones, which shows that declaration order
     * says nothing about ID order.
     */
    public static final int mx_app_grid_item_name_font = 2131492894;
    public static final int mx_app_theme = 2131492865;
    public static final int mx_bg_edit_text = 2131492924;
    /**
     * Each setting-item background variant is its own ID, so a caller must name the exact mix of
     * checkbox, narrow and no_margin_horizontal; for example, narrow with checkbox is
     * mx_bg_setting_item_narrow_checkbox, 2131492920.
     */
    public static final int mx_bg_setting_item = 2131492916;
    public static final int mx_bg_setting_item_checkbox = 2131492917;
    public static final int mx_bg_setting_item_checkbox_conversation_setting = 2131492921;
    public static final int mx_bg_setting_item_closed_no_margin_horizontal = 2131492923;
    public static final int mx_bg_setting_item_narrow = 2131492919;
    public static final int mx_bg_setting_item_narrow_checkbox = 2131492920;
    public static final int mx_bg_setting_item_narrow_no_margin_horizontal = 2131492922;
    public static final int mx_bg_setting_item_no_margin_horizontal = 2131492918;
    /**
     * The chatting styles, from mx_chatting_ui_split at 2131492874 to mx_chatting_ui_word_count at
     * 2131492885, are kept apart only by their name suffixes.
     */
    public static final int mx_chatting_app_ui_content = 2131492876;
    public static final int mx_chatting_item_source_text_view = 2131492883;
    public static final int mx_chatting_ui_avatar_from = 2131492877;
    public static final int mx_chatting_ui_avatar_to = 2131492880;
    public static final int mx_chatting_ui_content = 2131492875;
    public static final int mx_chatting_ui_sender_text = 2131492878;
    public static final int mx_chatting_ui_split = 2131492874;
    public static final int mx_chatting_ui_system = 2131492881;
    public static final int mx_chatting_ui_text = 2131492879;
    public static final int mx_chatting_ui_voice_length = 2131492882;
    public static final int mx_chatting_ui_word_count = 2131492885;
    public static final int mx_choose_radio_style = 2131492869;
    public static final int mx_common_dialog = 2131492868;
    /**
     * The three compose-address styles hold the adjacent values 2131492909 to 2131492911, with
     * input lowest and btn highest.
     */
    public static final int mx_compose_addr_view_btn = 2131492911;
    public static final int mx_compose_addr_view_input = 2131492909;
    public static final int mx_compose_addr_view_wrap = 2131492910;
    public static final int mx_like_toast_dialog_style = 2131492873;
    public static final int mx_listview_style = 2131492866;
    public static final int mx_menu_pop_item = 2131492915;
    /**
     * The mx_mm_ styles are spread over the whole range of values rather than kept in one block.
     */
    public static final int mx_mm_body = 2131492889;
    public static final int mx_mm_brief_text = 2131492891;
    public static final int mx_mm_button = 2131492871;
    public static final int mx_mm_edit_text = 2131492872;
    public static final int mx_mm_font_preference_large = 2131492905;
    public static final int mx_mm_font_preference_small = 2131492904;
    public static final int mx_mm_font_tip_in_list = 2131492899;
    public static final int mx_mm_font_title_in_list = 2131492897;
    public static final int mx_mm_font_title_in_list_fix_text = 2131492898;
    public static final int mx_mm_footer = 2131492870;
    public static final int mx_mm_footer_menu_button = 2131492884;
    public static final int mx_mm_label = 2131492888;
    public static final int mx_mm_line_button = 2131492902;
    public static final int mx_mm_line_edit_text = 2131492886;
    public static final int mx_mm_line_label = 2131492887;
    public static final int mx_mm_list_catalog = 2131492895;
    public static final int mx_mm_list_item = 2131492896;
    public static final int mx_mm_preference_text_large = 2131492906;
    public static final int mx_mm_preference_text_small = 2131492903;
    public static final int mx_mm_tab_button = 2131492892;
    public static final int mx_mm_title_button = 2131492893;
    public static final int mx_nav_page = 2131492890;
    public static final int mx_notification_text = 2131492908;
    public static final int mx_popup_animation = 2131492907;
    public static final int mx_room_info_item_avatar = 2131492900;
    public static final int mx_room_info_list_item = 2131492901;
    /**
     * The three mx_slid_network styles take 2131492912 to 2131492914, with tittle lowest,
     * tittle_text next and subitem highest.
     */
    public static final int mx_slid_network_subitem = 2131492914;
    public static final int mx_slid_network_tittle = 2131492912;
    public static final int mx_slid_network_tittle_text = 2131492913;
    public static final int mx_suggest_style = 2131492867;
    public static final int mx_title_button = 2131492925;
}
