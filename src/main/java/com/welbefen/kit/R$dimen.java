/*
 * Maps dimension resource names to int ids for sizes, margins, paddings and text sizes across
 * circle items, mail lists, login, messages, attachments and popups. Callers pass an id to the
 * Android resource system to get the actual size, so these numbers are ids, not pixels. Names are
 * grouped by prefix but ids are assigned out of name order, so nearby names often have distant
 * ids.
 */
package com.welbefen.kit;

public final class R$dimen {
    /**
     * The constructor is public and empty, yet no member needs an instance; every use goes through
     * the static fields.
     */
    public R$dimen() {
    }

    /**
     * This entry lacks the mx_ prefix the others share; references must use the name exactly as
     * declared here, and a mistyped name fails at compile time rather than at run time.
     */
    public static final int info_stream_item_space = 2131361930;
    public static final int mx_about_info_padding = 2131361876;
    public static final int mx_about_welbefen_logo_and_info_space = 2131361880;
    public static final int mx_attach_dimen = 2131361926;
    /**
     * The three attachment entries are independent ids; no grid width is computed here from size
     * and spacing, so adjusting one resource leaves the others unchanged.
     */
    public static final int mx_attach_dimen_gridview_width = 2131361905;
    public static final int mx_attach_dimen_size = 2131361903;
    public static final int mx_attach_dimen_size_spacing = 2131361904;
    public static final int mx_attachement_column_margintop = 2131361850;
    /**
     * mx_avatar_dimen and mx_avatar_dimen_outer are adjacent ids, 2131361922 and 2131361923, but
     * each points to its own value; nothing here enforces that the outer size exceeds the inner
     * one.
     */
    public static final int mx_avatar_dimen = 2131361922;
    public static final int mx_avatar_dimen_outer = 2131361923;
    public static final int mx_avatar_margin = 2131361844;
    public static final int mx_btn_small_height = 2131361910;
    public static final int mx_center_pop_height = 2131361884;
    public static final int mx_center_pop_width = 2131361883;
    /**
     * The mx_circle_item group is the largest run here; its ids mostly fall between 2131361793 and
     * 2131361835, with mx_circle_item_task_mark_text_size and mx_circle_item_margin_name_content
     * well above that range at 2131361918 and 2131361919.
     */
    public static final int mx_circle_avatar_size = 2131361792;
    public static final int mx_circle_item_action_popup_avatar_size = 2131361821;
    public static final int mx_circle_item_action_popup_gridview_spacing = 2131361818;
    public static final int mx_circle_item_action_popup_margin_left_right = 2131361819;
    public static final int mx_circle_item_action_popup_margin_right = 2131361820;
    public static final int mx_circle_item_action_popup_tittle_text_size = 2131361817;
    public static final int mx_circle_item_avatar_margin = 2131361827;
    public static final int mx_circle_item_button_text_size = 2131361803;
    public static final int mx_circle_item_content_text_size = 2131361797;
    public static final int mx_circle_item_footer_margin_top = 2131361804;
    public static final int mx_circle_item_margin_name_content = 2131361919;
    public static final int mx_circle_item_name_margin_top = 2131361805;
    public static final int mx_circle_item_padding_bottom = 2131361796;
    public static final int mx_circle_item_padding_left = 2131361794;
    public static final int mx_circle_item_padding_right = 2131361795;
    public static final int mx_circle_item_padding_top = 2131361793;
    public static final int mx_circle_item_pull_radio_textsize = 2131361834;
    public static final int mx_circle_item_reply_like_icon_margin_right = 2131361831;
    public static final int mx_circle_item_reply_margin_top = 2131361829;
    public static final int mx_circle_item_reply_popup_text_size = 2131361802;
    public static final int mx_circle_item_reply_text_size = 2131361830;
    public static final int mx_circle_item_repply_padding_left = 2131361826;
    public static final int mx_circle_item_repply_padding_top = 2131361825;
    public static final int mx_circle_item_sender_title_textsize = 2131361835;
    public static final int mx_circle_item_sub_content_small_text_size = 2131361800;
    public static final int mx_circle_item_sub_content_text_size = 2131361799;
    public static final int mx_circle_item_sub_content_text_size_small = 2131361801;
    public static final int mx_circle_item_sub_order_text_size = 2131361798;
    public static final int mx_circle_item_task_mark_text_size = 2131361918;
    public static final int mx_circle_item_task_reply_margin_top = 2131361832;
    public static final int mx_circle_item_task_status_margin_top = 2131361806;
    public static final int mx_circle_item_task_status_margin_top_large = 2131361807;
    /**
     * Button height, width and margins for task subitems are separate ids, so a layout that reads
     * all four makes four independent lookups.
     */
    public static final int mx_circle_item_task_subitem_btn_height = 2131361814;
    public static final int mx_circle_item_task_subitem_btn_margin = 2131361812;
    public static final int mx_circle_item_task_subitem_btn_margin_vertical = 2131361815;
    public static final int mx_circle_item_task_subitem_btn_width = 2131361813;
    public static final int mx_circle_item_task_subitem_margin = 2131361811;
    public static final int mx_circle_item_task_vote_divider_height = 2131361823;
    public static final int mx_circle_item_task_vote_subitem_margin_vertical = 2131361816;
    public static final int mx_circle_item_vote_btn_divider_margin = 2131361822;
    public static final int mx_circle_item_vote_button_margin_top = 2131361833;
    public static final int mx_circle_item_vote_margin_top = 2131361808;
    public static final int mx_circle_item_vote_modify_btn_margin_top = 2131361824;
    public static final int mx_comm_container_marginboth = 2131361853;
    public static final int mx_comm_container_margintop = 2131361854;
    public static final int mx_common_avatar_mini_size = 2131361913;
    public static final int mx_common_avatar_size = 2131361914;
    public static final int mx_common_blue_or_red_button_width = 2131361927;
    public static final int mx_common_btn_height = 2131361911;
    public static final int mx_contact_searchBar_edit_marginleft = 2131361875;
    public static final int mx_contact_searchbar_space_margin_top = 2131361874;
    public static final int mx_contact_sidebar_font_size = 2131361873;
    public static final int mx_conversation_message_pic_size = 2131361836;
    public static final int mx_conversation_message_smiley_input_size = 2131361838;
    public static final int mx_conversation_message_smiley_size = 2131361837;
    /**
     * Default width and width unit for voice messages are two independent entries; changing the
     * unit resource does not alter the default one.
     */
    public static final int mx_conversation_voice_message_default_width = 2131361920;
    public static final int mx_conversation_voice_message_width_unit = 2131361921;
    public static final int mx_dgv_overlap_if_switch_straight_line = 2131361907;
    public static final int mx_dialog_title_padding = 2131361852;
    public static final int mx_director_and_completed_date_margintop = 2131361867;
    public static final int mx_edit_account_block_space = 2131361881;
    public static final int mx_file_dimen = 2131361869;
    public static final int mx_footer_tab_pop_width = 2131361932;
    public static final int mx_footer_texttolist_switcher_width = 2131361931;
    public static final int mx_group_avatar_dimen = 2131361859;
    public static final int mx_group_item_avatar_name_space = 2131361861;
    public static final int mx_group_item_lock_name_space = 2131361862;
    public static final int mx_group_item_padding = 2131361860;
    public static final int mx_info_desc_line_space = 2131361879;
    public static final int mx_list_item_inter_margin = 2131361934;
    public static final int mx_login_box_margin = 2131361917;
    public static final int mx_login_input_left = 2131361841;
    public static final int mx_login_input_right = 2131361842;
    public static final int mx_login_input_vertical_space = 2131361843;
    public static final int mx_mail_auto_contact_list_padding = 2131361906;
    /**
     * Entries named mx_mail_list_ run from mx_mail_list_padding at 2131361886 to
     * mx_mail_list_item_sub_tittle_text_size at 2131361897, a contiguous block of twelve ids,
     * while mx_mail_auto_contact_list_padding sits apart at 2131361906.
     */
    public static final int mx_mail_list_item_arrow_size = 2131361895;
    public static final int mx_mail_list_item_att_pic_margin_right = 2131361894;
    public static final int mx_mail_list_item_att_pic_size = 2131361893;
    public static final int mx_mail_list_item_avatar_margin_top = 2131361892;
    public static final int mx_mail_list_item_content_padding = 2131361889;
    public static final int mx_mail_list_item_content_text_size = 2131361890;
    public static final int mx_mail_list_item_sub_text_size = 2131361891;
    public static final int mx_mail_list_item_sub_tittle_text_size = 2131361897;
    public static final int mx_mail_list_item_tittle_margin_bottom = 2131361888;
    public static final int mx_mail_list_item_tittle_margin_top = 2131361887;
    public static final int mx_mail_list_item_tittle_text_size = 2131361896;
    public static final int mx_mail_list_padding = 2131361886;
    /**
     * Three general text sizes sit apart: max and middle have neighboring ids 2131361839 and
     * 2131361840, while small is at 2131361924.
     */
    public static final int mx_max_textsize = 2131361839;
    public static final int mx_message_avatar_and_content_space = 2131361848;
    public static final int mx_message_detail_name_group_space = 2131361828;
    public static final int mx_message_new_red_btn_text_size = 2131361912;
    public static final int mx_message_reply_content_margin_top = 2131361871;
    public static final int mx_message_type_item_name_maxwidth = 2131361846;
    public static final int mx_message_type_poll_progress_width = 2131361847;
    public static final int mx_middle_textsize = 2131361840;
    public static final int mx_modify_drawable_space = 2131361849;
    public static final int mx_net_dimen = 2131361870;
    public static final int mx_new_message_action_view_space = 2131361863;
    public static final int mx_new_message_arraw_view_space = 2131361865;
    public static final int mx_new_message_attachement_file_margin = 2131361857;
    public static final int mx_new_message_item_padding = 2131361925;
    public static final int mx_new_message_plugin_margin = 2131361856;
    public static final int mx_new_message_plus_view_space = 2131361868;
    public static final int mx_new_message_sendto_and_arrwo_space = 2131361855;
    public static final int mx_new_message_sendto_margin_right = 2131361858;
    public static final int mx_new_message_text_area_min_height = 2131361864;
    public static final int mx_ocu_sub_menu_devider_height = 2131361915;
    public static final int mx_ocu_sub_menu_width = 2131361916;
    public static final int mx_pop_menu_item_padding = 2131361908;
    public static final int mx_pop_menu_margin = 2131361909;
    public static final int mx_private_sms_title_marginleft = 2131361872;
    /**
     * The reply popup window height and item width are adjacent ids, while its padding, named with
     * the same prefix, is at 2131361885, far from them.
     */
    public static final int mx_reply_popupwindow_height = 2131361809;
    public static final int mx_reply_popupwindow_item_width = 2131361810;
    public static final int mx_reply_popupwindow_padding = 2131361885;
    public static final int mx_select_uploadfile_icon_margin = 2131361882;
    public static final int mx_single_task_content_margin_top = 2131361866;
    public static final int mx_small_textsize = 2131361924;
    public static final int mx_switch_button_height = 2131361929;
    public static final int mx_task_progress_value_and_prgress_space = 2131361851;
    public static final int mx_title_arrow_space = 2131361845;
    /**
     * Title bar height has id 2131361928, one below the switch button height; the ids say nothing
     * about which height is larger.
     */
    public static final int mx_title_bar_height = 2131361928;
    public static final int mx_visit_button_margintop = 2131361877;
    public static final int mx_visit_button_width = 2131361878;
    /**
     * The five mx_wb_common entries hold ids 2131361898 through 2131361902 in a different order
     * than their names: the arrow size is lowest and the message background max width highest.
     */
    public static final int mx_wb_common_arrow_size = 2131361898;
    public static final int mx_wb_common_content_text_size = 2131361900;
    public static final int mx_wb_common_message_bg_max_width = 2131361902;
    public static final int mx_wb_common_sub_content_text_size = 2131361901;
    public static final int mx_wb_common_tittle_text_size = 2131361899;
    /**
     * Being a compile-time constant, each id here is copied into the classes that reference it, so
     * regenerating this class with new values requires those classes to be rebuilt too.
     */
    public static final int mx_webview_footer_btn_size = 2131361933;
}
