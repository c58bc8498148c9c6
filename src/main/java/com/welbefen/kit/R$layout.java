/*
 * Maps each of 198 names to a distinct int, held as public static final constants on one final
 * class with no methods. The values run from 2130903065 for mx_about to 2130903262 for
 * mx_zoom_image_layout, rising by one per field. The fields are listed in ascending character
 * order of their names. Callers read the fields directly, and there is no mutable state and no
 * call order to respect, because every field is a compile-time constant fixed when the class is
 * compiled.
 */
package com.welbefen.kit;

/**
 * The dollar sign is an ordinary identifier character here, so this is a top-level class named
 * com.welbefen.kit.R$layout, not a class nested inside some class R. It declares no constructor,
 * so Java supplies a public no-argument one, but an instance holds nothing because every field is
 * static.
 */
public final class R$layout {
    /**
     * Each field is a static final int set from a literal, which makes it a compile-time constant
     * that Java copies into every class reading it. After a value here changes, every reader must
     * be recompiled or it keeps the old number. mx_about holds the smallest value, 2130903065, and
     * each following field adds one.
     */
    public static final int mx_about = 2130903065;
    public static final int mx_action_dialog = 2130903066;
    public static final int mx_action_dialog_checkbox = 2130903067;
    /**
     * Order is by character code, not by word: mx_action_member_item at 2130903069 precedes
     * mx_activity_contacts_config at 2130903070 because the o of action sorts before the v of
     * activity.
     */
    public static final int mx_action_join_avatar = 2130903068;
    public static final int mx_action_member_item = 2130903069;
    public static final int mx_activity_contacts_config = 2130903070;
    public static final int mx_activity_debug = 2130903071;
    public static final int mx_activity_graph_group_conversation = 2130903072;
    public static final int mx_apk_download_notification = 2130903073;
    public static final int mx_app_center_view = 2130903074;
    public static final int mx_app_grid_item = 2130903075;
    /**
     * mx_calendar at 2130903076 comes before mx_call_info_window at 2130903077 because at the
     * fourth letter e sorts below l, so the one-step spacing follows name order here too.
     */
    public static final int mx_calendar = 2130903076;
    public static final int mx_call_info_window = 2130903077;
    public static final int mx_circle_at_people = 2130903078;
    public static final int mx_cmcontact_dept_item = 2130903079;
    public static final int mx_cmcontact_option_item = 2130903080;
    public static final int mx_cmcontact_person_item = 2130903081;
    public static final int mx_cmcontact_public_grid_item = 2130903082;
    public static final int mx_cmcontact_public_item = 2130903083;
    /**
     * Underscore has code 95, below every lowercase letter, so mx_comm_attach_icon and
     * mx_comm_draft_attach_icon (2130903084 and 2130903085) sit ahead of mx_common_large_avatar at
     * 2130903086.
     */
    public static final int mx_comm_attach_icon = 2130903084;
    public static final int mx_comm_draft_attach_icon = 2130903085;
    public static final int mx_common_large_avatar = 2130903086;
    public static final int mx_common_progress_bar = 2130903087;
    public static final int mx_contact_detail_menu_layout = 2130903088;
    public static final int mx_contact_filelist_screen = 2130903089;
    public static final int mx_contact_list_menu_item = 2130903090;
    public static final int mx_contact_list_menu_layout = 2130903091;
    public static final int mx_contact_message_screen = 2130903092;
    public static final int mx_contact_noswitch_detail = 2130903093;
    /**
     * The four search constants take 2130903094 through 2130903097 in the letter order of their
     * last word: main, mobile, name, star.
     */
    public static final int mx_contact_search_main = 2130903094;
    public static final int mx_contact_search_mobile = 2130903095;
    public static final int mx_contact_search_name = 2130903096;
    public static final int mx_contact_search_star = 2130903097;
    public static final int mx_contact_switch_detail = 2130903098;
    /**
     * mx_contacts_header_view comes after every mx_contact_ field, taking 2130903099 right after
     * mx_contact_switch_detail at 2130903098, because the underscore after contact sorts before
     * the letter s.
     */
    public static final int mx_contacts_header_view = 2130903099;
    public static final int mx_conversation_at_people = 2130903100;
    public static final int mx_conversation_list_item = 2130903101;
    /**
     * The conversation message fields form the longest run, from
     * mx_conversation_message_appmsg_from at 2130903102 through mx_conversation_message_voice_to
     * at 2130903133, which is 32 consecutive values.
     */
    public static final int mx_conversation_message_appmsg_from = 2130903102;
    public static final int mx_conversation_message_appmsg_to = 2130903103;
    public static final int mx_conversation_message_custom_menu_footer = 2130903104;
    public static final int mx_conversation_message_custom_menu_item = 2130903105;
    public static final int mx_conversation_message_file_from = 2130903106;
    public static final int mx_conversation_message_file_to = 2130903107;
    /**
     * A longer name that begins with a shorter one comes directly after it, so the footer field at
     * 2130903108 is followed by its two custom submenu variants at 2130903109 and 2130903110.
     */
    public static final int mx_conversation_message_footer = 2130903108;
    public static final int mx_conversation_message_footer_custom_submenu = 2130903109;
    public static final int mx_conversation_message_footer_custom_submenu_item = 2130903110;
    public static final int mx_conversation_message_item_biz = 2130903111;
    public static final int mx_conversation_message_item_biz_multi = 2130903112;
    public static final int mx_conversation_message_item_biz_slot_bottom = 2130903113;
    public static final int mx_conversation_message_item_biz_slot_header = 2130903114;
    public static final int mx_conversation_message_item_biz_slot_middle = 2130903115;
    public static final int mx_conversation_message_item_from = 2130903116;
    public static final int mx_conversation_message_item_notification = 2130903117;
    public static final int mx_conversation_message_item_placeholder = 2130903118;
    public static final int mx_conversation_message_item_system = 2130903119;
    public static final int mx_conversation_message_item_to = 2130903120;
    public static final int mx_conversation_message_list = 2130903121;
    public static final int mx_conversation_message_list_header = 2130903122;
    public static final int mx_conversation_message_menu_layout = 2130903123;
    public static final int mx_conversation_message_picture_from = 2130903124;
    public static final int mx_conversation_message_picture_to = 2130903125;
    public static final int mx_conversation_message_setting = 2130903126;
    public static final int mx_conversation_message_setting_change_name = 2130903127;
    public static final int mx_conversation_message_setting_dept_grid_item = 2130903128;
    public static final int mx_conversation_message_setting_people_grid_item = 2130903129;
    public static final int mx_conversation_message_video_from = 2130903130;
    public static final int mx_conversation_message_video_to = 2130903131;
    public static final int mx_conversation_message_voice_from = 2130903132;
    public static final int mx_conversation_message_voice_to = 2130903133;
    public static final int mx_conversation_web_brower = 2130903134;
    /**
     * mx_crop__activity_crop contains a doubled underscore and must be referenced with both
     * characters; a single-underscore spelling names no field in this class.
     */
    public static final int mx_crop__activity_crop = 2130903135;
    public static final int mx_downloaded_file = 2130903136;
    public static final int mx_downloaded_file_item = 2130903137;
    public static final int mx_edit_account_change_item = 2130903138;
    public static final int mx_grid_attach_icon = 2130903139;
    public static final int mx_group = 2130903140;
    public static final int mx_group_contact = 2130903141;
    public static final int mx_group_contact_footer = 2130903142;
    public static final int mx_group_contact_item = 2130903143;
    public static final int mx_group_item = 2130903144;
    public static final int mx_group_select = 2130903145;
    public static final int mx_group_select_item = 2130903146;
    public static final int mx_image_details = 2130903147;
    public static final int mx_list_divider_footer = 2130903148;
    public static final int mx_local_contact_list = 2130903149;
    public static final int mx_local_contact_list_item = 2130903150;
    public static final int mx_mail_address_btn = 2130903151;
    public static final int mx_mail_attach_icon = 2130903152;
    public static final int mx_mail_autocomplete_select_contact = 2130903153;
    public static final int mx_mail_contact_address = 2130903154;
    public static final int mx_mail_contact_dropdown_item = 2130903155;
    public static final int mx_mail_draft = 2130903156;
    public static final int mx_mail_draft_menu_layout = 2130903157;
    public static final int mx_mail_entity_att_item = 2130903158;
    public static final int mx_mail_entity_detail_item = 2130903159;
    public static final int mx_mail_entity_digest_item = 2130903160;
    public static final int mx_mail_entity_list = 2130903161;
    public static final int mx_mail_entity_list_header = 2130903162;
    public static final int mx_mail_entity_receiver_item = 2130903163;
    public static final int mx_mail_forward_menu_layout = 2130903164;
    public static final int mx_mail_menu_layout = 2130903165;
    public static final int mx_mail_thread_list = 2130903166;
    public static final int mx_mail_thread_list_item = 2130903167;
    public static final int mx_mail_thread_menu_layout = 2130903168;
    /**
     * mx_me at 2130903169 is a complete name and also a prefix of the fields after it. Being
     * shorter, it sorts first, ahead of mx_media_selected_count at 2130903170 and the mx_message_
     * run that starts at 2130903171.
     */
    public static final int mx_me = 2130903169;
    public static final int mx_media_selected_count = 2130903170;
    public static final int mx_message_change_topic = 2130903171;
    public static final int mx_message_detail = 2130903172;
    public static final int mx_message_draft_topic_item = 2130903173;
    public static final int mx_message_option_menu_layout = 2130903174;
    public static final int mx_message_reply = 2130903175;
    public static final int mx_message_reply_item = 2130903176;
    public static final int mx_message_topic_item = 2130903177;
    public static final int mx_message_topic_list = 2130903178;
    public static final int mx_message_topic_list_item = 2130903179;
    public static final int mx_message_type_action_item = 2130903180;
    public static final int mx_message_type_annouce_item = 2130903181;
    public static final int mx_message_type_item = 2130903182;
    public static final int mx_message_type_poll_item = 2130903183;
    public static final int mx_message_type_poll_radio_button_item = 2130903184;
    public static final int mx_message_type_task_cell = 2130903185;
    public static final int mx_message_type_task_cell_complete = 2130903186;
    public static final int mx_message_type_task_item = 2130903187;
    public static final int mx_message_type_text_item = 2130903188;
    public static final int mx_message_type_thirdpart_item = 2130903189;
    public static final int mx_message_type_with_icon = 2130903190;
    /**
     * The five net fields show the underscore ordering again: mx_net_file,
     * mx_net_file_complex_item, mx_net_file_item and mx_net_item take 2130903191 through
     * 2130903194, and mx_netlist comes last at 2130903195.
     */
    public static final int mx_net_file = 2130903191;
    public static final int mx_net_file_complex_item = 2130903192;
    public static final int mx_net_file_item = 2130903193;
    public static final int mx_net_item = 2130903194;
    public static final int mx_netlist = 2130903195;
    public static final int mx_new_message = 2130903196;
    public static final int mx_new_message_bottombar = 2130903197;
    public static final int mx_new_message_poll_item = 2130903198;
    public static final int mx_new_message_poll_option_item = 2130903199;
    public static final int mx_new_message_sub_action = 2130903200;
    public static final int mx_new_message_sub_poll = 2130903201;
    public static final int mx_new_message_sub_share = 2130903202;
    public static final int mx_new_message_sub_share_graph = 2130903203;
    public static final int mx_new_message_sub_task = 2130903204;
    public static final int mx_new_message_sub_text = 2130903205;
    public static final int mx_new_message_sub_thirdparty = 2130903206;
    public static final int mx_new_message_task_item = 2130903207;
    public static final int mx_new_message_task_option_item = 2130903208;
    public static final int mx_online_file = 2130903209;
    public static final int mx_person_detail_me = 2130903210;
    public static final int mx_person_detail_simple = 2130903211;
    public static final int mx_person_detail_simple_item = 2130903212;
    public static final int mx_person_detail_simple_public = 2130903213;
    public static final int mx_phone_call_window = 2130903214;
    public static final int mx_pop_center = 2130903215;
    public static final int mx_pop_center_item = 2130903216;
    public static final int mx_pop_work_circle = 2130903217;
    public static final int mx_pop_work_circle_category_group_item = 2130903218;
    public static final int mx_pop_work_circle_category_item = 2130903219;
    public static final int mx_pop_work_circle_group_item = 2130903220;
    /**
     * mx_progress_dialog (2130903221) and mx_progressdialog (2130903222) are separate constants
     * that differ only by the underscore, so a reader must use the exact spelling to get the
     * intended value.
     */
    public static final int mx_progress_dialog = 2130903221;
    public static final int mx_progressdialog = 2130903222;
    public static final int mx_public_grid = 2130903223;
    public static final int mx_qrcode_capture = 2130903224;
    public static final int mx_reply_popupwindow = 2130903225;
    public static final int mx_request_confirm_dialog = 2130903226;
    public static final int mx_sd_card_media_folder = 2130903227;
    public static final int mx_sd_card_media_folder_preview = 2130903228;
    public static final int mx_sd_card_media_folder_preview_item = 2130903229;
    /**
     * mx_sd_card_medial_folder_item spells medial, not media, so it lands after the three
     * media_folder fields at 2130903230; the underscore in media_ sorts below the l of medial.
     */
    public static final int mx_sd_card_medial_folder_item = 2130903230;
    public static final int mx_select_conversation = 2130903231;
    public static final int mx_select_conversation_header = 2130903232;
    public static final int mx_select_uploadfile_type_dialog = 2130903233;
    public static final int mx_share_menu_layout = 2130903234;
    public static final int mx_share_message_main = 2130903235;
    public static final int mx_smiley_grid_item_s = 2130903236;
    public static final int mx_system_change_password = 2130903237;
    public static final int mx_system_exit_menu_layout = 2130903238;
    public static final int mx_system_gesture_pwd = 2130903239;
    public static final int mx_system_popup_menu = 2130903240;
    public static final int mx_system_popup_menu_item = 2130903241;
    public static final int mx_system_tab_switcher = 2130903242;
    public static final int mx_system_title = 2130903243;
    public static final int mx_system_web_brower = 2130903244;
    public static final int mx_tab_app_center = 2130903245;
    public static final int mx_tab_chat = 2130903246;
    public static final int mx_tab_circle = 2130903247;
    public static final int mx_tab_contacts = 2130903248;
    public static final int mx_tasklist = 2130903249;
    public static final int mx_topic_switch_detail = 2130903250;
    public static final int mx_upgrade_notification = 2130903251;
    public static final int mx_video_download = 2130903252;
    public static final int mx_video_recorder = 2130903253;
    public static final int mx_video_recorder_preview = 2130903254;
    public static final int mx_voice_rcd_hint_window = 2130903255;
    public static final int mx_webview_top_right_menu = 2130903256;
    public static final int mx_work_circle_menu_layout = 2130903257;
    public static final int mx_work_circle_task_complete_count = 2130903258;
    /**
     * mx_workcircle_group_setting at 2130903259 is spelled without the underscore that the two
     * work_circle fields before it carry, and it sorts after them for the same
     * underscore-before-letter reason.
     */
    public static final int mx_workcircle_group_setting = 2130903259;
    public static final int mx_xlistview_footer = 2130903260;
    public static final int mx_xlistview_header = 2130903261;
    /**
     * mx_zoom_image_layout closes the run at 2130903262, which is 197 above the 2130903065 of
     * mx_about, matching 198 fields with no gaps or repeats.
     */
    public static final int mx_zoom_image_layout = 2130903262;
}
