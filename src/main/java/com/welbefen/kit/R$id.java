/*
 * Maps id names to fixed int values through 626 public static final int fields on one final class,
 * which has no methods and no mutable state. Code elsewhere reads a field by name and uses the
 * int. Nothing here is called, so no call order applies. Each field is a constant variable, so
 * reading one does not trigger initialization of this class. The values can also serve as switch
 * case labels, which stop compiling if a field loses its constant initializer.
 */
package com.welbefen.kit;

/**
 * Holds the view id constants for the com.welbefen.kit package, one int per id name, listed
 * alphabetically. Every field is a compile-time constant, so Java inlines its value into each
 * class that reads it. Changing a number here does not reach callers that are already compiled;
 * they keep the old value until they are rebuilt. Each value must equal the id the matching layout
 * element receives at runtime, or lookups by these ids find the wrong view or none.
 */
public final class R$id
{
  /**
   * Declaration order carries no meaning for the values, because each field states its own number.
   * For example, action_confirm (2131427867) is listed before action_confirm_item (2131427865)
   * although it is larger by two. Inserting a new field anywhere shifts no other value.
   */
  public static final int action_confirm = 2131427867;
  public static final int action_confirm_item = 2131427865;
  public static final int action_content = 2131427869;
  /**
   * The values from action_theme (2131427857) to action_content (2131427869) run without a gap,
   * interleaved with arrow_start (2131427860), arrow_end (2131427863) and arrow_confirm
   * (2131427866). Code that derives one of these ids by adding an offset to another works only
   * while both numbers stay as written here; for example, action_start_item + 2 gives action_start
   * (2131427861).
   */
  public static final int action_date = 2131427858;
  public static final int action_end = 2131427864;
  public static final int action_end_item = 2131427862;
  public static final int action_location = 2131427868;
  /**
   * action_response (2131427779) lies far from the other action_ values near 2131427860, so a
   * shared name prefix says nothing about where a value falls. A range check such as id >=
   * action_theme && id <= action_content would miss this field and action_status_expired
   * (2131427772).
   */
  public static final int action_response = 2131427779;
  public static final int action_start = 2131427861;
  public static final int action_start_item = 2131427859;
  public static final int action_status_expired = 2131427772;
  public static final int action_theme = 2131427857;
  /**
   * Names are ordered by character code. add_at comes first because it is a prefix of the next two
   * names, and add_att_btn precedes add_attach because '_' (95) precedes 'a' (97) at the eighth
   * character. A new field keeps the listing in order only if it is placed by the same comparison.
   */
  public static final int add_at = 2131427851;
  public static final int add_att_btn = 2131427700;
  public static final int add_attach = 2131427850;
  /**
   * The add_ ids run from add_camera (2131427845) to add_smiley (2131427853), with plugin
   * (2131427844) just before them. The listing order puts audio before camera, which differs from
   * that numeric order, so sorting the fields by value would not keep the names alphabetical.
   */
  public static final int add_audio = 2131427849;
  public static final int add_camera = 2131427845;
  public static final int add_smiley = 2131427853;
  public static final int add_smiley_layout = 2131427852;
  public static final int add_topic = 2131427848;
  public static final int add_topic_layout = 2131427847;
  public static final int add_topic_option = 2131427762;
  public static final int add_video = 2131427846;
  /**
   * address_ follows add_video because 'r' (114) comes after '_' (95) at the fourth character. Its
   * position does not follow its value: 2131427500 is lower than every add_ value listed above it.
   */
  public static final int address_select_finish_btn = 2131427500;
  public static final int address_selectd_avatar = 2131427499;
  public static final int address_selectd_scroll = 2131427498;
  public static final int admin_flag = 2131427646;
  public static final int album_footer_bar = 2131427944;
  public static final int alert_progress_icon = 2131427924;
  public static final int all_group_scroll = 2131427915;
  public static final int all_group_scroll_layout = 2131427916;
  public static final int all_groups_layout = 2131427917;
  /**
   * always, changing, never, bottomToTop, leftToRight, rightToLeft and topToBottom hold the seven
   * consecutive values 2131427348 to 2131427354, while the listing scatters them. Changing any one
   * of them moves none of the others.
   */
  public static final int always = 2131427348;
  /**
   * android_version (2131427466), screen_density (2131427467), screen_width (2131427468),
   * screen_height (2131427469), debug_export_db (2131427470) and debug_btn_logout (2131427471)
   * form a gapless run. screen_width has the smaller value, though screen_height is listed first.
   */
  public static final int android_version = 2131427466;
  public static final int annouce_title = 2131427780;
  public static final int answer_button = 2131427778;
  public static final int app_avatar_iv = 2131427512;
  public static final int app_center_view = 2131427990;
  /**
   * gridview (2131427479), app_grid_item_icon (2131427480), app_grid_item_icon_mask (2131427481)
   * and app_grid_item_name (2131427482) are adjacent values. Ids that differ by one are still
   * different to any == comparison.
   */
  public static final int app_grid_item_icon = 2131427480;
  public static final int app_grid_item_icon_mask = 2131427481;
  public static final int app_grid_item_name = 2131427482;
  public static final int app_panel = 2131427577;
  public static final int app_panel_dot = 2131427579;
  public static final int app_panel_flipper = 2131427578;
  public static final int app_panel_grid = 2131427705;
  public static final int app_unread_tv = 2131427513;
  public static final int approve_btn = 2131427940;
  /**
   * arrow (2131427856) is one below action_theme (2131427857) and far from arrow_right
   * (2131427690). Fields that share a stem are not grouped by value.
   */
  public static final int arrow = 2131427856;
  public static final int arrow_confirm = 2131427866;
  public static final int arrow_end = 2131427863;
  public static final int arrow_right = 2131427690;
  public static final int arrow_start = 2131427860;
  public static final int art_emoji_icon_iv = 2131427958;
  public static final int att_divider = 2131427711;
  public static final int att_layout = 2131427701;
  public static final int att_name = 2131427708;
  public static final int att_pic = 2131427706;
  public static final int att_size = 2131427709;
  public static final int attach_arrow = 2131427710;
  public static final int attach_container = 2131427518;
  public static final int attach_icon = 2131427516;
  public static final int attachement_file = 2131427703;
  public static final int attachement_scroll = 2131427702;
  public static final int attachment = 2131427784;
  public static final int attachment_container = 2131427721;
  public static final int audio = 2131427955;
  /**
   * avatar (2131427449) and avatar_name (2131427450) sit next to member_status_container
   * (2131427451), not next to avatar_container (2131427511). avatar, user_avatar (2131427549) and
   * my_avatar (2131427748) are three separate ids, so each must be chosen by its exact name.
   */
  public static final int avatar = 2131427449;
  public static final int avatar_container = 2131427511;
  public static final int avatar_name = 2131427450;
  public static final int barcode_image_view = 2131427930;
  public static final int bcc_contact_layout = 2131427698;
  public static final int black_place_holder = 2131427625;
  /**
   * bottom, bottomToTop and bottom_bar show the ordering rule: a name that is a prefix of another
   * comes first, and an uppercase letter (T is 84) sorts before '_' (95).
   */
  public static final int bottom = 2131427593;
  public static final int bottomToTop = 2131427351;
  public static final int bottom_bar = 2131427727;
  public static final int bottom_cover = 2131427596;
  public static final int bottom_cover_area = 2131427595;
  public static final int bottom_mask = 2131427597;
  public static final int bottom_title = 2131427594;
  public static final int brand_service_nickname = 2131427515;
  public static final int btn_container = 2131427399;
  public static final int btn_copy_link = 2131428031;
  public static final int btn_layout = 2131427890;
  public static final int btn_open_browser = 2131428032;
  public static final int btn_shareto_circle = 2131428030;
  public static final int btn_shareto_conversation = 2131428029;
  /**
   * call_btn (2131427525) and call_plus_btn (2131427526) differ from callnumber (2131427529) and
   * callplus (2131427530) in the name only by an underscore. call_plus_btn and callplus are still
   * two fields with separate values.
   */
  public static final int call_btn = 2131427525;
  public static final int call_icon = 2131427509;
  public static final int call_info_number = 2131427490;
  public static final int call_plus_btn = 2131427526;
  public static final int call_remind_date = 2131427465;
  public static final int call_remind_download = 2131427464;
  public static final int call_remind_download_container = 2131427459;
  public static final int call_remind_state = 2131427457;
  public static final int call_remind_state_container = 2131427456;
  public static final int callnumber = 2131427529;
  public static final int callplus = 2131427530;
  public static final int camera = 2131427953;
  /**
   * cancel (2131427489), cancelBtn (2131427928) and cancel_btn (2131427420) are three fields that
   * differ only in case and underscore. A switch can list all three as case labels because the
   * values differ, and using the wrong spelling targets a different element.
   */
  public static final int cancel = 2131427489;
  public static final int cancelBtn = 2131427928;
  public static final int cancel_btn = 2131427420;
  public static final int catagory_groups_layout = 2131427923;
  public static final int cc_contact_layout = 2131427697;
  /**
   * The values from cell_check_container (2131427814) through cell_check_and_reply_icon
   * (2131427820) form a gapless run of seven, ordered differently from the names here. cell_num
   * (2131427506) lies outside that run.
   */
  public static final int cell_check = 2131427815;
  public static final int cell_check_and_reply_icon = 2131427820;
  public static final int cell_check_container = 2131427814;
  public static final int cell_date = 2131427819;
  public static final int cell_director = 2131427818;
  public static final int cell_num = 2131427506;
  public static final int cell_order = 2131427816;
  public static final int cell_title = 2131427817;
  /**
   * center (2131428011) falls inside the videorecord_ and video_recorder_ block from 2131428006 to
   * 2131428019, so a range check over that block would include it.
   */
  public static final int center = 2131428011;
  public static final int changed_name = 2131427643;
  public static final int changing = 2131427349;
  public static final int chat_icon = 2131427508;
  public static final int chatting_content = 2131427618;
  public static final int checkbox = 2131427448;
  public static final int checkmark = 2131427675;
  public static final int circle_btn_modify = 2131427787;
  public static final int circle_delete = 2131427992;
  /**
   * circle_task_mark (2131427822) sits among the task_ values and circle_vote_mark (2131427801)
   * sits just before vote_title. circle_delete (2131427992) and circle_btn_modify (2131427787) lie
   * elsewhere, so the circle_ prefix does not mark a numeric block.
   */
  public static final int circle_task_mark = 2131427822;
  public static final int circle_vote_mark = 2131427801;
  public static final int click_add = 2131427874;
  public static final int comment = 2131427935;
  public static final int comment_btn = 2131427790;
  public static final int comment_button_and_modify = 2131427789;
  public static final int comment_container = 2131427934;
  public static final int completed_cells = 2131427833;
  /**
   * completed_count (2131428033) and completed_cells (2131427833) differ by exactly 200. Copying
   * one value by eye in place of the other selects a different id.
   */
  public static final int completed_count = 2131428033;
  public static final int completed_date = 2131427886;
  public static final int compose_addr_view_btn = 2131427685;
  public static final int compose_contact_item_loading_tv = 2131427693;
  public static final int confirm_add = 2131427892;
  public static final int confirm_add_layout = 2131427891;
  public static final int contact_address = 2131427692;
  public static final int contact_btn_container = 2131427688;
  public static final int contact_count = 2131427671;
  public static final int contact_detail_content = 2131427531;
  public static final int contact_list = 2131427501;
  public static final int contact_name = 2131427691;
  public static final int contact_search_account_et = 2131427537;
  public static final int contact_select_icon = 2131427684;
  public static final int contact_select_layout = 2131427497;
  public static final int contactitem_catalog = 2131427952;
  public static final int contacts_data_size = 2131427461;
  public static final int contacts_downloading_bar = 2131427460;
  public static final int contacts_downloading_progress = 2131427462;
  public static final int contacts_pb_download = 2131427463;
  /**
   * text (2131427765), content (2131427766) and short_name (2131427767) are adjacent values.
   * content_tv (2131427925) and contents_text_view (2131427931) are separate ids despite the
   * similar names.
   */
  public static final int content = 2131427766;
  public static final int content_tv = 2131427925;
  public static final int contents_text_view = 2131427931;
  /**
   * The conversatin_ fields run from 2131427631 to 2131427638. They are followed by
   * exit_btn_layout, exit_btn, enter_group_conversation_container and enter_group_conversation
   * (2131427639 to 2131427642). conversatin_name and conversation_name (2131427542) are separate
   * fields with separate values.
   */
  public static final int conversatin_add_contact_check = 2131427638;
  public static final int conversatin_add_contact_layout = 2131427637;
  public static final int conversatin_name = 2131427632;
  public static final int conversatin_name_change_layout = 2131427631;
  public static final int conversatin_notify_check = 2131427636;
  public static final int conversatin_notify_layout = 2131427635;
  public static final int conversatin_top_check = 2131427634;
  public static final int conversatin_top_layout = 2131427633;
  public static final int conversation_avatar = 2131427540;
  public static final int conversation_footer_menu_container = 2131427562;
  public static final int conversation_footer_menu_text = 2131427563;
  public static final int conversation_footer_normal = 2131427623;
  public static final int conversation_footer_ocu = 2131427624;
  public static final int conversation_footer_submenu_lv = 2131427583;
  public static final int conversation_footer_submenu_title = 2131427584;
  public static final int conversation_footer_switch2input = 2131427561;
  public static final int conversation_from_name = 2131427543;
  public static final int conversation_lastmsg = 2131427545;
  public static final int conversation_message_fail_icon = 2131427544;
  public static final int conversation_name = 2131427542;
  public static final int copy_btn = 2131427627;
  public static final int created_at = 2131427786;
  public static final int crop_image = 2131427664;
  public static final int custom_header = 2131427993;
  /**
   * year (2131427483), month (2131427484), day (2131427485), hours (2131427486), minute
   * (2131427487), ok (2131427488) and cancel (2131427489) hold seven consecutive values, although
   * the alphabetical listing spreads them far apart.
   */
  public static final int day = 2131427485;
  public static final int debug_btn_logout = 2131427471;
  public static final int debug_export_db = 2131427470;
  public static final int default_header = 2131427491;
  public static final int del_btn = 2131427514;
  public static final int delete_btn = 2131427626;
  public static final int delete_btn_layout = 2131428039;
  public static final int department = 2131427505;
  /**
   * deptTitle (2131427997) sorts between department and dept_gridview because 'T' (84) precedes
   * '_' (95). Its value lies far from dept_name (2131427644).
   */
  public static final int deptTitle = 2131427997;
  public static final int dept_gridview = 2131428037;
  public static final int dept_gridview_label = 2131428036;
  public static final int dept_name = 2131427644;
  public static final int desc = 2131427775;
  public static final int detail_content = 2131427895;
  public static final int detail_content_container = 2131427888;
  public static final int detail_content_layout = 2131427713;
  public static final int detail_layout = 2131427758;
  public static final int dialog_title = 2131427438;
  public static final int digest_content_layout = 2131427722;
  public static final int director = 2131427884;
  public static final int divider = 2131427894;
  public static final int dowlonaded_file = 2131427753;
  public static final int download_mask = 2131428020;
  public static final int download_name = 2131427474;
  public static final int downloaded_bar = 2131427478;
  /**
   * downloading (2131428004) and downloading_bar (2131427476) share a stem but lie 528 apart.
   * download_mask (2131428020) and download_name (2131427474) lie 546 apart.
   */
  public static final int downloading = 2131428004;
  public static final int downloading_bar = 2131427476;
  public static final int draft_mail_layout = 2131427695;
  public static final int enter_conversation_layout = 2131427906;
  public static final int enter_group_conversation = 2131427642;
  public static final int enter_group_conversation_container = 2131427641;
  public static final int exit_btn = 2131427640;
  public static final int exit_btn_layout = 2131427639;
  public static final int fav_option = 2131427761;
  public static final int file_click_area = 2131427565;
  public static final int file_create_date = 2131427667;
  public static final int file_creator = 2131427666;
  public static final int file_downloaded_flag = 2131427837;
  public static final int file_ischeck = 2131427838;
  public static final int file_name = 2131427567;
  public static final int file_size = 2131427568;
  public static final int file_thumb = 2131427566;
  public static final int file_thumbnail = 2131427665;
  public static final int find_more_star_friend = 2131427534;
  public static final int finish_edit_btn = 2131427989;
  public static final int first_switch_label = 2131427974;
  public static final int firstloading = 2131427458;
  public static final int fix_layout = 2131427911;
  public static final int folder_name = 2131427950;
  public static final int folder_thumb = 2131427948;
  public static final int footer_texttolist_container = 2131427560;
  public static final int footer_texttolist_switcher = 2131427569;
  public static final int fulltext_reply = 2131427768;
  public static final int function = 2131427905;
  public static final int function_label = 2131427904;
  public static final int function_layout = 2131427903;
  /**
   * radio_option (2131427439), yes (2131427440), uncertainty (2131427441), no (2131427442),
   * radio_option_divider (2131427443) and the three gallery_ fields (2131427444 to 2131427446)
   * fill one gapless run of eight values.
   */
  public static final int gallery_join_member = 2131427444;
  public static final int gallery_uncertainty_member = 2131427445;
  public static final int gallery_unjoin_member = 2131427446;
  public static final int graph_attachment = 2131427785;
  public static final int graph_btn = 2131427617;
  /**
   * The values from graph_click_area (2131427551) through graph_desc (2131427557) form one run,
   * and graph_layout through graph_btn (2131427614 to 2131427617) form another. graph_attachment
   * (2131427785) stands apart from both.
   */
  public static final int graph_click_area = 2131427551;
  public static final int graph_content = 2131427552;
  public static final int graph_desc = 2131427557;
  public static final int graph_image = 2131427615;
  public static final int graph_layout = 2131427614;
  public static final int graph_media_icon = 2131427556;
  public static final int graph_thumb = 2131427555;
  public static final int graph_thumb_area = 2131427554;
  public static final int graph_title = 2131427616;
  public static final int graph_top_title = 2131427553;
  public static final int gridview = 2131427479;
  public static final int group_divider = 2131427921;
  public static final int group_layout = 2131427783;
  public static final int group_list_switcher = 2131427670;
  public static final int group_name = 2131427835;
  public static final int group_name_change_layout = 2131428038;
  public static final int groups_category_name = 2131427922;
  public static final int groups_layout = 2131427913;
  public static final int head = 2131427674;
  /**
   * header (2131427591), middle_container (2131427592), bottom (2131427593) and bottom_title
   * (2131427594) open a run that continues through middle_mask (2131427606). Sorting by name
   * spreads that run across the b, h and m sections.
   */
  public static final int header = 2131427591;
  public static final int header_cover = 2131427599;
  public static final int header_cover_container = 2131427598;
  public static final int header_layout = 2131427902;
  public static final int header_mask = 2131427600;
  public static final int header_nocover_container = 2131427602;
  public static final int header_title_textview_in_image = 2131427601;
  public static final int header_title_without_conver = 2131427603;
  public static final int hours = 2131427486;
  public static final int icon = 2131427973;
  public static final int icon_upload_finish = 2131427519;
  public static final int imageView1 = 2131428023;
  public static final int image_click_area = 2131427628;
  public static final int image_content = 2131427629;
  public static final int image_container = 2131427630;
  public static final int image_mute = 2131427547;
  public static final int image_preview = 2131427521;
  public static final int index = 2131427998;
  public static final int index_bar = 2131428000;
  public static final int index_icon = 2131427977;
  public static final int index_label = 2131427504;
  public static final int info = 2131427437;
  public static final int item = 2131427668;
  public static final int item_arrow = 2131427901;
  public static final int item_container = 2131427897;
  public static final int item_divider = 2131427896;
  public static final int item_name = 2131427898;
  public static final int item_value = 2131427899;
  public static final int item_value_click = 2131427900;
  public static final int join_or_quit = 2131427673;
  public static final int last_mail_time = 2131427742;
  public static final int last_switch_label = 2131427976;
  public static final int lastmsg_time = 2131427546;
  public static final int leftToRight = 2131427352;
  public static final int left_control = 2131427969;
  public static final int like = 2131427933;
  public static final int like_container = 2131427932;
  public static final int like_text = 2131427793;
  /**
   * list (2131427472), listview (2131427619) and xlist (2131427528) are three separate ids. list
   * sits between debug_btn_logout (2131427471) and nodata (2131427473).
   */
  public static final int list = 2131427472;
  public static final int listview = 2131427619;
  public static final int load_org_btn = 2131427678;
  public static final int load_org_btn_container = 2131427677;
  public static final int local_address_selectd_avatar = 2131427681;
  public static final int local_contact_name = 2131427683;
  public static final int local_contact_photo = 2131427682;
  public static final int local_contact_select_layout = 2131427680;
  public static final int local_contacts = 2131427679;
  public static final int lock = 2131427672;
  public static final int mail_address = 2131427507;
  public static final int mail_address_box = 2131427696;
  public static final int mail_address_info_scroolview = 2131427694;
  public static final int mail_att_flag = 2131427741;
  public static final int mail_content = 2131427704;
  public static final int mail_delete_btn = 2131427739;
  public static final int mail_fail_icon = 2131427744;
  /**
   * mail_forward_btn, mail_forward_btn_with_att, mail_reply_btn, mail_reply_all_btn and
   * mail_delete_btn hold the five consecutive values 2131427735 to 2131427739 in that order, which
   * is not the order listed here.
   */
  public static final int mail_forward_btn = 2131427735;
  public static final int mail_forward_btn_with_att = 2131427736;
  public static final int mail_reply_all_btn = 2131427738;
  public static final int mail_reply_btn = 2131427737;
  public static final int mail_sent_to_text = 2131427687;
  public static final int mail_simple_content = 2131427724;
  public static final int mail_subject = 2131427699;
  public static final int mail_thread_avatar = 2131427740;
  public static final int mail_thread_content = 2131427746;
  public static final int mail_thread_content_layout = 2131427745;
  public static final int mail_thread_subject = 2131427743;
  public static final int mail_unread = 2131427725;
  public static final int mask_area = 2131427919;
  public static final int media_cbx = 2131427947;
  public static final int media_files_count = 2131427949;
  public static final int media_gv = 2131427942;
  public static final int media_in_folder_gv = 2131427943;
  public static final int media_selected_count = 2131427755;
  public static final int media_selected_count_bg = 2131427754;
  public static final int media_send = 2131427945;
  public static final int media_thumb = 2131427946;
  public static final int member_head = 2131427455;
  public static final int member_icon = 2131427920;
  public static final int member_list = 2131427454;
  public static final int member_list_status_icon = 2131427453;
  public static final int member_status = 2131427452;
  public static final int member_status_container = 2131427451;
  public static final int member_status_list_divider = 2131427447;
  public static final int menu_exit = 2131427964;
  public static final int message_attach_btn = 2131427571;
  public static final int message_bottom_panel = 2131427576;
  public static final int message_content = 2131427781;
  public static final int message_content_et = 2131427573;
  public static final int message_divider = 2131427800;
  public static final int message_like_and_reply_container = 2131427791;
  public static final int message_like_container = 2131427792;
  public static final int message_mode_switch_btn = 2131427570;
  public static final int message_reply = 2131427798;
  public static final int message_reply_container = 2131427794;
  public static final int message_send_btn = 2131427574;
  public static final int message_simple_desc = 2131427877;
  public static final int message_smiley_panel = 2131427580;
  public static final int message_state = 2131427558;
  public static final int message_text = 2131427607;
  public static final int message_time = 2131427548;
  public static final int message_voice_length = 2131427654;
  public static final int message_voice_play_anim_tv = 2131427653;
  public static final int message_voice_play_content = 2131427652;
  public static final int message_voice_sending_bg = 2131427655;
  public static final int middle_container = 2131427592;
  public static final int middle_cover = 2131427605;
  public static final int middle_cover_area = 2131427604;
  public static final int middle_mask = 2131427606;
  public static final int middle_switch_label = 2131427975;
  public static final int middle_title = 2131427386;
  public static final int minute = 2131427487;
  public static final int month = 2131427484;
  public static final int more = 2131427939;
  public static final int more_contact = 2131427951;
  public static final int more_container = 2131427938;
  public static final int more_reply = 2131427796;
  public static final int more_reply_container = 2131427795;
  public static final int mx_attach_file_name = 2131427669;
  /**
   * mx_dgv_wobble_tag holds 2131427328, the smallest value in the class; every other field lies
   * between 2131427348 and 2131428048. Because of that, no field equals 0 or a negative number,
   * and a check against 0 cannot match any of these ids.
   */
  public static final int mx_dgv_wobble_tag = 2131427328;
  public static final int mx_id_circel_delete = 2131427788;
  public static final int my_avatar = 2131427748;
  public static final int my_choice = 2131427777;
  public static final int my_circle_file = 2131427752;
  public static final int my_circle_message = 2131427751;
  public static final int my_detail_layout = 2131427747;
  public static final int my_fav = 2131427750;
  public static final int my_name = 2131427749;
  public static final int mygroup_label = 2131427912;
  public static final int name = 2131427408;
  public static final int name_type_time = 2131427782;
  public static final int net_list_switcher = 2131427841;
  public static final int net_name = 2131427840;
  public static final int net_thumbnail = 2131427839;
  public static final int never = 2131427350;
  /**
   * oldPwd (2131427959), newPwd (2131427960) and newPwdConfirm (2131427961) are consecutive,
   * followed by save_btn_layout, save_btn and menu_exit (2131427962 to 2131427964). newPwd sorts
   * before new_btn because 'P' (80) precedes '_' (95).
   */
  public static final int newPwd = 2131427960;
  public static final int newPwdConfirm = 2131427961;
  public static final int new_btn = 2131427757;
  public static final int new_group_hint = 2131427996;
  public static final int new_group_layout = 2131427994;
  public static final int new_group_name = 2131427995;
  public static final int new_message_bottombar = 2131427764;
  public static final int new_workcircle_btn = 2131427918;
  public static final int news_mark = 2131427799;
  public static final int nine_header = 2131427965;
  public static final int nine_icon = 2131427971;
  public static final int no = 2131427442;
  public static final int nodata = 2131427473;
  public static final int nonVideoLayout = 2131427661;
  /**
   * The values from notification_news_mark (2131427608) through notification_time (2131427613) run
   * without a gap, with message_text (2131427607) just before them.
   */
  public static final int notification_avatar = 2131427610;
  public static final int notification_content = 2131427609;
  public static final int notification_message = 2131427612;
  public static final int notification_news_mark = 2131427608;
  public static final int notification_time = 2131427613;
  public static final int notification_title = 2131427611;
  public static final int nwview = 2131427991;
  public static final int ocu_submenu_container = 2131427621;
  public static final int ocu_submenu_layout = 2131427620;
  public static final int ok = 2131427488;
  public static final int oldPwd = 2131427959;
  public static final int operation_btn = 2131427907;
  public static final int operation_layout = 2131427968;
  public static final int option_btn = 2131427720;
  public static final int option_desc = 2131427522;
  public static final int option_icon = 2131427502;
  public static final int option_name = 2131427503;
  public static final int options_layout = 2131427880;
  public static final int pb_download = 2131427477;
  public static final int people_gridview = 2131428035;
  public static final int people_gridview_label = 2131428034;
  public static final int person_avatar = 2131427645;
  public static final int person_del = 2131427647;
  public static final int person_detail_switcher = 2131427538;
  public static final int person_name = 2131427648;
  public static final int phone_description = 2131427910;
  public static final int phone_name = 2131427908;
  public static final int phone_number = 2131427909;
  public static final int placeholder = 2131427889;
  public static final int play_icon = 2131427517;
  public static final int plugin = 2131427844;
  public static final int plus_icon = 2131427883;
  /**
   * poll_theme (2131427870) to poll_confirm (2131427876) form one run that also takes in click_add
   * (2131427874). poll_item_content (2131427854) and poll_option_item_content (2131427855) sit
   * just before the action_ run instead.
   */
  public static final int poll_confirm = 2131427876;
  public static final int poll_confirm_item = 2131427875;
  public static final int poll_item_content = 2131427854;
  public static final int poll_layout = 2131427873;
  public static final int poll_option_item_content = 2131427855;
  public static final int poll_options = 2131427871;
  public static final int poll_options_layout = 2131427872;
  public static final int poll_theme = 2131427870;
  public static final int poplist = 2131427972;
  public static final int preview_view = 2131427395;
  /**
   * progressBar (2131427926), progressIndicator (2131427927) and progress_bar (2131427523) are
   * separate ids. The first two are adjacent to content_tv (2131427925) and cancelBtn
   * (2131427928), not to progress_bar.
   */
  public static final int progressBar = 2131427926;
  public static final int progressIndicator = 2131427927;
  public static final int progress_bar = 2131427523;
  public static final int quick_forward_btn = 2131427731;
  public static final int radio_option = 2131427439;
  public static final int radio_option_divider = 2131427443;
  public static final int rate = 2131427524;
  public static final int receiver_address = 2131427734;
  public static final int receiver_all_layout = 2131427716;
  public static final int receiver_cc_container = 2131427719;
  public static final int receiver_cc_layout = 2131427718;
  public static final int receiver_name = 2131427715;
  public static final int receiver_name_layout = 2131427714;
  public static final int receiver_to_container = 2131427717;
  public static final int reject_btn = 2131427941;
  public static final int remove_icon = 2131427495;
  public static final int remove_topic_option = 2131427763;
  public static final int reply_content_et = 2131427730;
  public static final int reply_loading_pb = 2131427797;
  public static final int reply_send_btn = 2131427732;
  public static final int reply_to_all_switch_btn = 2131427728;
  public static final int reply_to_all_switch_btn_img = 2131427729;
  public static final int request_loading = 2131427622;
  public static final int result_layout = 2131427929;
  public static final int rightToLeft = 2131427353;
  /**
   * right_btn_check_person_detail (2131427983) and right_btn_new_public_account (2131427984) sit
   * between title_right_cancel_button (2131427982) and title_right_share (2131427985). The range
   * 2131427981 to 2131427988 therefore holds more than title_right_ fields.
   */
  public static final int right_btn_check_person_detail = 2131427983;
  public static final int right_btn_new_public_account = 2131427984;
  public static final int right_control = 2131427970;
  public static final int row1 = 2131427707;
  public static final int save_btn = 2131427963;
  public static final int save_btn_layout = 2131427962;
  public static final int schedual_confirm = 2131427776;
  public static final int schedual_content_layout = 2131427774;
  public static final int schedual_location = 2131427773;
  public static final int schedual_time = 2131427771;
  public static final int schedual_title = 2131427770;
  public static final int screen_density = 2131427467;
  public static final int screen_height = 2131427469;
  public static final int screen_width = 2131427468;
  /**
   * searchName (2131427494) sorts before search_btn because 'N' (78) precedes '_' (95). Its value
   * lies in the run from searchbar_and_contact_list (2131427492) to address_select_finish_btn
   * (2131427500), together with remove_icon (2131427495).
   */
  public static final int searchName = 2131427494;
  public static final int search_btn = 2131427496;
  public static final int search_by_name = 2131427532;
  public static final int search_container = 2131427756;
  public static final int search_contacts = 2131427536;
  public static final int search_layout = 2131427493;
  public static final int search_name_icon = 2131427533;
  public static final int searchbar_and_contact_list = 2131427492;
  public static final int selectIcon = 2131427510;
  public static final int send_contact = 2131427842;
  public static final int send_sms = 2131427893;
  public static final int send_time = 2131427723;
  public static final int sender_avatar = 2131427712;
  public static final int sender_name = 2131427550;
  public static final int sendto = 2131427843;
  public static final int share = 2131427937;
  public static final int share_container = 2131427936;
  public static final int share_to_chat = 2131427956;
  public static final int share_to_circle = 2131427957;
  public static final int short_content = 2131427834;
  public static final int short_name = 2131427767;
  public static final int show_head_toast_text = 2131427999;
  /**
   * The values from single_content (2131427585) through single_digest (2131427590) run without a
   * gap. They are unrelated to the single_task_ fields, which lie between 2131427881 and
   * 2131427885.
   */
  public static final int single_content = 2131427585;
  public static final int single_cover = 2131427588;
  public static final int single_digest = 2131427590;
  public static final int single_mask = 2131427589;
  public static final int single_task_completed_date = 2131427885;
  public static final int single_task_content = 2131427881;
  public static final int single_task_director = 2131427882;
  public static final int single_time = 2131427587;
  public static final int single_title = 2131427586;
  public static final int smiley_panel_dot = 2131427582;
  public static final int smiley_panel_flipper = 2131427581;
  public static final int sms_btn = 2131427527;
  public static final int sms_num = 2131427422;
  public static final int sms_unread_image = 2131427541;
  public static final int star_friend_icon = 2131427535;
  public static final int subject = 2131427733;
  public static final int surface_camera = 2131428005;
  public static final int system_title = 2131427436;
  public static final int tab_text_btn_textmenuicon = 2131427564;
  public static final int task_expiration_date = 2131427825;
  public static final int task_list_switcher = 2131428001;
  public static final int task_name = 2131427823;
  public static final int task_option_item_content = 2131427887;
  public static final int task_options = 2131427879;
  /**
   * task_title_and_actor (2131427821) to completed_cells (2131427833) form one gapless run that
   * includes uncompleted_cells (2131427832). task_theme (2131427878), task_options (2131427879)
   * and task_option_item_content (2131427887) lie outside it.
   */
  public static final int task_progress = 2131427828;
  public static final int task_progress_bar = 2131427831;
  public static final int task_progress_value1 = 2131427830;
  public static final int task_status = 2131427824;
  public static final int task_status_director_progress = 2131427829;
  public static final int task_status_expired = 2131427827;
  public static final int task_status_will_expire = 2131427826;
  public static final int task_theme = 2131427878;
  public static final int task_title_and_actor = 2131427821;
  public static final int text = 2131427765;
  public static final int textTip = 2131427966;
  public static final int text_panel = 2131427572;
  /**
   * title (2131427387) is one above middle_title (2131427386) and far below title_name
   * (2131427978) and the other title_ fields, so it is a different id from each of them.
   */
  public static final int title = 2131427387;
  public static final int title_bar = 2131427726;
  public static final int title_left_button = 2131427539;
  public static final int title_name = 2131427978;
  public static final int title_progress = 2131427979;
  public static final int title_right_button = 2131427981;
  public static final int title_right_cancel_button = 2131427982;
  public static final int title_right_delete = 2131427988;
  public static final int title_right_more = 2131427986;
  public static final int title_right_new_mail = 2131427987;
  public static final int title_right_share = 2131427985;
  public static final int to_address = 2131427689;
  public static final int to_contact_layout = 2131427686;
  /**
   * topToBottom sorts before topic_btn because 'T' (84) precedes 'i' (105). Its value, 2131427354,
   * closes the run of seven values that always opens.
   */
  public static final int topToBottom = 2131427354;
  public static final int topic_btn = 2131427760;
  public static final int topic_container = 2131427759;
  public static final int topic_detail_switcher = 2131428002;
  public static final int topic_name = 2131427769;
  public static final int tv_process = 2131427475;
  public static final int uncertainty = 2131427441;
  public static final int uncompleted_cells = 2131427832;
  public static final int upload_progress = 2131427520;
  public static final int uploading_pb = 2131427559;
  public static final int user_avatar = 2131427549;
  /**
   * camera (2131427953), video (2131427954) and audio (2131427955) are adjacent values. video and
   * videoLayout (2131427663) differ by 291, and video_click_area through video_mask (2131427649 to
   * 2131427651) form a separate run.
   */
  public static final int video = 2131427954;
  public static final int videoLayout = 2131427663;
  public static final int video_click_area = 2131427649;
  public static final int video_cover = 2131427650;
  public static final int video_mask = 2131427651;
  public static final int video_play_btn = 2131428018;
  public static final int video_recorder_length = 2131428016;
  public static final int video_recorder_play_view = 2131428006;
  public static final int video_recorder_recorded_time = 2131428013;
  public static final int video_recorder_recording_icon = 2131428012;
  public static final int video_recorder_size = 2131428017;
  public static final int videorecord_cancel = 2131428007;
  public static final int videorecord_control_btn = 2131428009;
  public static final int videorecord_delete = 2131428019;
  public static final int videorecord_save_btn = 2131428008;
  /**
   * videorecord_cancel, videorecord_save_btn, videorecord_control_btn and videorecord_send hold
   * the consecutive values 2131428007 to 2131428010. videorecord_delete (2131428019) comes right
   * after video_play_btn (2131428018).
   */
  public static final int videorecord_send = 2131428010;
  public static final int videorecord_start_hint = 2131428014;
  public static final int videorecord_time_limit_tv = 2131428015;
  public static final int view_group_list = 2131427914;
  public static final int view_header = 2131427380;
  public static final int view_pager = 2131427676;
  public static final int view_vote_result = 2131427813;
  public static final int viewfinder_view = 2131427396;
  /**
   * The voice_rcd_hint_ fields cover 2131428021 to 2131428028 except 2131428023, which belongs to
   * imageView1. A loop over that numeric range would therefore reach imageView1 as well.
   */
  public static final int voice_rcd_hint_anim = 2131428024;
  public static final int voice_rcd_hint_anim_area = 2131428022;
  public static final int voice_rcd_hint_cancel_area = 2131428026;
  public static final int voice_rcd_hint_cancel_icon = 2131428027;
  public static final int voice_rcd_hint_cancel_text = 2131428028;
  public static final int voice_rcd_hint_rcding = 2131428021;
  public static final int voice_rcd_hint_text = 2131428025;
  public static final int voice_record_bt = 2131427575;
  /**
   * vote_title (2131427802) through vote_button (2131427812) run without a gap. circle_vote_mark
   * (2131427801) sits just before them and view_vote_result (2131427813) just after, and
   * cell_check_container follows at 2131427814.
   */
  public static final int vote_button = 2131427812;
  public static final int vote_count = 2131427806;
  public static final int vote_countdown = 2131427804;
  public static final int vote_detail = 2131427803;
  public static final int vote_divider = 2131427805;
  public static final int vote_modify_button = 2131427809;
  public static final int vote_option_layout = 2131427810;
  public static final int vote_radio_group = 2131427811;
  public static final int vote_rate = 2131427808;
  public static final int vote_rate_layout = 2131427807;
  public static final int vote_title = 2131427802;
  /**
   * webview_title, webview_footer, web_back, web_forward, web_refresh, nonVideoLayout and webview
   * hold the consecutive values 2131427656 to 2131427662, with videoLayout next at 2131427663.
   */
  public static final int web_back = 2131427658;
  public static final int web_forward = 2131427659;
  public static final int web_refresh = 2131427660;
  public static final int webview = 2131427662;
  public static final int webview_footer = 2131427657;
  public static final int webview_title = 2131427656;
  public static final int xlist = 2131427528;
  /**
   * xlistview_footer_content (2131428040), xlistview_footer_progressbar (2131428041) and
   * xlistview_footer_hint_textview (2131428042) are consecutive in that order. The hint field is
   * listed before the progressbar field even though its value is higher.
   */
  public static final int xlistview_footer_content = 2131428040;
  public static final int xlistview_footer_hint_textview = 2131428042;
  public static final int xlistview_footer_progressbar = 2131428041;
  public static final int xlistview_header_arrow = 2131428047;
  public static final int xlistview_header_content = 2131428043;
  public static final int xlistview_header_hint_textview = 2131428045;
  /**
   * xlistview_header_progressbar holds 2131428048, the largest value here. Together with
   * mx_dgv_wobble_tag at 2131427328, the 626 fields span 720, so any int outside 2131427328 to
   * 2131428048 matches no field.
   */
  public static final int xlistview_header_progressbar = 2131428048;
  public static final int xlistview_header_text = 2131428044;
  public static final int xlistview_header_time = 2131428046;
  /**
   * year is listed second to last, yet its value 2131427483 opens the run that day and hours
   * continue. Where a field is declared and what value it holds are independent.
   */
  public static final int year = 2131427483;
  /**
   * yes (2131427440) is the last field listed but not the largest value. Its closing position
   * comes only from the sort by name.
   */
  public static final int yes = 2131427440;
}
