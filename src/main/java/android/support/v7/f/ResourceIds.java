/*
 * Maps resource names to fixed int identifiers, grouped into two nested holder classes: one for
 * drawables and one for strings. Each value follows the Android resource ID form: a package byte,
 * a type byte, then a 16-bit entry index. Most fields are compile-time constants written inline.
 * Six are blank finals set in their holder's static initializer, so their values are read when the
 * holder class is loaded rather than copied into callers at compile time. There are no methods, no
 * mutable state and no call order; the only run-time work is the two static blocks.
 */
package android.support.v7.f;

/**
 * Holds nothing but the two nested constant classes, so every lookup names one of them, for
 * example ResourceIds.DrawableIds.mr_button_dark. Being final, it cannot be subclassed to add or
 * shadow ids.
 */
public final class ResourceIds {

    /**
     * Every drawable id here begins with 0x7f08, so all share one package byte and one type byte
     * and differ only in the low 16 bits. Ids rise in the same order as the names, but the entry
     * indexes have gaps, such as 0x0059 jumping to 0x00f2. An id must therefore be referenced by
     * name, not computed as an offset from a neighbour, except within a run checked to be
     * contiguous.
     */
    public static final class DrawableIds {
        /**
         * A static final int set by a constant expression is copied as a literal into each class
         * that reads it. Changing a value like this one has no effect on already compiled callers
         * until they are rebuilt.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
        public static final int abc_action_bar_item_background_material = 0x7f080008;
        public static final int abc_btn_borderless_material = 0x7f080009;
        public static final int abc_btn_check_material = 0x7f08000a;
        /**
         * The _000 and _015 suffixes mark two adjacent ids, 0x7f08000b and 0x7f08000c. The radio
         * pair just below repeats the pattern at 0x7f080010 and 0x7f080011.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
        public static final int abc_btn_colored_material = 0x7f08000d;
        public static final int abc_btn_default_mtrl_shape = 0x7f08000e;
        public static final int abc_btn_radio_material = 0x7f08000f;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080010;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080011;
        /**
         * The switch pair uses five-digit suffixes, 00001 and 00012, while the check and radio
         * pairs use three digits. Each name must be written exactly as declared.
         */
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080012;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080013;
        public static final int abc_cab_background_internal_bg = 0x7f080014;
        public static final int abc_cab_background_top_material = 0x7f080015;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f080016;
        public static final int abc_control_background_material = 0x7f080017;
        public static final int abc_dialog_material_background = 0x7f080018;
        public static final int abc_edit_text_material = 0x7f080019;
        public static final int abc_ic_ab_back_material = 0x7f08001a;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001b;
        public static final int abc_ic_clear_material = 0x7f08001c;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001d;
        public static final int abc_ic_go_search_api_material = 0x7f08001e;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001f;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080020;
        public static final int abc_ic_menu_overflow_material = 0x7f080021;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080022;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080023;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080024;
        public static final int abc_ic_search_api_material = 0x7f080025;
        /**
         * Full stars in 16dp, 36dp and 48dp sit at 0x7f080026 to 0x7f080028, and the half stars
         * follow at 0x7f080029 to 0x7f08002b. Each size's half star is therefore exactly three
         * above its full star, e.g. 16dp: 0x26 + 3 = 0x29.
         */
        public static final int abc_ic_star_black_16dp = 0x7f080026;
        public static final int abc_ic_star_black_36dp = 0x7f080027;
        public static final int abc_ic_star_black_48dp = 0x7f080028;
        public static final int abc_ic_star_half_black_16dp = 0x7f080029;
        public static final int abc_ic_star_half_black_36dp = 0x7f08002a;
        public static final int abc_ic_star_half_black_48dp = 0x7f08002b;
        public static final int abc_ic_voice_search_api_material = 0x7f08002c;
        public static final int abc_item_background_holo_dark = 0x7f08002d;
        public static final int abc_item_background_holo_light = 0x7f08002e;
        public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;
        public static final int abc_list_focused_holo = 0x7f080030;
        public static final int abc_list_longpressed_holo = 0x7f080031;
        public static final int abc_list_pressed_holo_dark = 0x7f080032;
        public static final int abc_list_pressed_holo_light = 0x7f080033;
        /**
         * In these list selector pairs the dark id comes first and the light id is one higher,
         * e.g. 0x7f080034 and 0x7f080035 for the background transition.
         */
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;
        public static final int abc_list_selector_disabled_holo_light = 0x7f080037;
        public static final int abc_list_selector_holo_dark = 0x7f080038;
        public static final int abc_list_selector_holo_light = 0x7f080039;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;
        public static final int abc_popup_background_mtrl_mult = 0x7f08003b;
        public static final int abc_ratingbar_indicator_material = 0x7f08003c;
        public static final int abc_ratingbar_material = 0x7f08003d;
        public static final int abc_ratingbar_small_material = 0x7f08003e;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;
        /**
         * The _000 and _005 scrubber entries are adjacent, at 0x7f080040 and 0x7f080041. They sit
         * between the off state at 0x7f08003f and the primary and track ids at 0x7f080042 and
         * 0x7f080043.
         */
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;
        public static final int abc_seekbar_thumb_material = 0x7f080044;
        public static final int abc_seekbar_tick_mark_material = 0x7f080045;
        public static final int abc_seekbar_track_material = 0x7f080046;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;
        public static final int abc_spinner_textfield_background_material = 0x7f080048;
        public static final int abc_switch_thumb_material = 0x7f080049;
        public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
        public static final int abc_tab_indicator_material = 0x7f08004b;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
        public static final int abc_text_cursor_material = 0x7f08004d;
        /**
         * The six text selection handles run left, middle, right, each with dark then light,
         * covering 0x7f08004e through 0x7f080053 without a gap.
         */
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;
        public static final int abc_textfield_search_material = 0x7f080058;
        public static final int abc_vector_test = 0x7f080059;
        /**
         * The ic_ entries start at 0x7f0800f2 after a jump from 0x7f080059. Index 0x7f0800f6,
         * between ic_dialog_close_light and ic_group_collapse_00, has no field in this class.
         */
        public static final int ic_audiotrack_dark = 0x7f0800f2;
        public static final int ic_audiotrack_light = 0x7f0800f3;
        public static final int ic_dialog_close_dark = 0x7f0800f4;
        public static final int ic_dialog_close_light = 0x7f0800f5;
        /**
         * The sixteen collapse frames, 00 through 15, form one unbroken run where frame n is
         * 0x7f0800f7 + n. Frame 15 is therefore 0x7f0800f7 + 0xf = 0x7f080106, and the expand
         * frames begin right after.
         */
        public static final int ic_group_collapse_00 = 0x7f0800f7;
        public static final int ic_group_collapse_01 = 0x7f0800f8;
        public static final int ic_group_collapse_02 = 0x7f0800f9;
        public static final int ic_group_collapse_03 = 0x7f0800fa;
        public static final int ic_group_collapse_04 = 0x7f0800fb;
        public static final int ic_group_collapse_05 = 0x7f0800fc;
        public static final int ic_group_collapse_06 = 0x7f0800fd;
        public static final int ic_group_collapse_07 = 0x7f0800fe;
        public static final int ic_group_collapse_08 = 0x7f0800ff;
        public static final int ic_group_collapse_09 = 0x7f080100;
        public static final int ic_group_collapse_10 = 0x7f080101;
        public static final int ic_group_collapse_11 = 0x7f080102;
        public static final int ic_group_collapse_12 = 0x7f080103;
        public static final int ic_group_collapse_13 = 0x7f080104;
        public static final int ic_group_collapse_14 = 0x7f080105;
        public static final int ic_group_collapse_15 = 0x7f080106;
        /**
         * Expand frame n is 0x7f080107 + n, so frame 15 is 0x7f080116. The next listed id,
         * ic_media_pause_dark, jumps to 0x7f080119, leaving 0x117 and 0x118 undefined here.
         */
        public static final int ic_group_expand_00 = 0x7f080107;
        public static final int ic_group_expand_01 = 0x7f080108;
        public static final int ic_group_expand_02 = 0x7f080109;
        public static final int ic_group_expand_03 = 0x7f08010a;
        public static final int ic_group_expand_04 = 0x7f08010b;
        public static final int ic_group_expand_05 = 0x7f08010c;
        public static final int ic_group_expand_06 = 0x7f08010d;
        public static final int ic_group_expand_07 = 0x7f08010e;
        public static final int ic_group_expand_08 = 0x7f08010f;
        public static final int ic_group_expand_09 = 0x7f080110;
        public static final int ic_group_expand_10 = 0x7f080111;
        public static final int ic_group_expand_11 = 0x7f080112;
        public static final int ic_group_expand_12 = 0x7f080113;
        public static final int ic_group_expand_13 = 0x7f080114;
        public static final int ic_group_expand_14 = 0x7f080115;
        public static final int ic_group_expand_15 = 0x7f080116;
        /**
         * Pause comes before play, matching name order: pause dark and light at 0x7f080119 and
         * 0x7f08011a, then play at 0x7f08011b and 0x7f08011c.
         */
        public static final int ic_media_pause_dark = 0x7f080119;
        public static final int ic_media_pause_light = 0x7f08011a;
        public static final int ic_media_play_dark = 0x7f08011b;
        public static final int ic_media_play_light = 0x7f08011c;
        /**
         * Connected frames 00 to 22 alternate dark and light. Frame n dark is 0x7f08011d + 2n and
         * its light twin is one higher. For n = 22 that gives 0x7f08011d + 0x2c = 0x7f080149 and
         * 0x7f08014a, the last pair: 23 frames and 46 ids.
         */
        public static final int ic_mr_button_connected_00_dark = 0x7f08011d;
        public static final int ic_mr_button_connected_00_light = 0x7f08011e;
        public static final int ic_mr_button_connected_01_dark = 0x7f08011f;
        public static final int ic_mr_button_connected_01_light = 0x7f080120;
        public static final int ic_mr_button_connected_02_dark = 0x7f080121;
        public static final int ic_mr_button_connected_02_light = 0x7f080122;
        public static final int ic_mr_button_connected_03_dark = 0x7f080123;
        public static final int ic_mr_button_connected_03_light = 0x7f080124;
        public static final int ic_mr_button_connected_04_dark = 0x7f080125;
        public static final int ic_mr_button_connected_04_light = 0x7f080126;
        public static final int ic_mr_button_connected_05_dark = 0x7f080127;
        public static final int ic_mr_button_connected_05_light = 0x7f080128;
        public static final int ic_mr_button_connected_06_dark = 0x7f080129;
        public static final int ic_mr_button_connected_06_light = 0x7f08012a;
        public static final int ic_mr_button_connected_07_dark = 0x7f08012b;
        public static final int ic_mr_button_connected_07_light = 0x7f08012c;
        public static final int ic_mr_button_connected_08_dark = 0x7f08012d;
        public static final int ic_mr_button_connected_08_light = 0x7f08012e;
        public static final int ic_mr_button_connected_09_dark = 0x7f08012f;
        public static final int ic_mr_button_connected_09_light = 0x7f080130;
        public static final int ic_mr_button_connected_10_dark = 0x7f080131;
        public static final int ic_mr_button_connected_10_light = 0x7f080132;
        public static final int ic_mr_button_connected_11_dark = 0x7f080133;
        public static final int ic_mr_button_connected_11_light = 0x7f080134;
        public static final int ic_mr_button_connected_12_dark = 0x7f080135;
        public static final int ic_mr_button_connected_12_light = 0x7f080136;
        public static final int ic_mr_button_connected_13_dark = 0x7f080137;
        public static final int ic_mr_button_connected_13_light = 0x7f080138;
        public static final int ic_mr_button_connected_14_dark = 0x7f080139;
        public static final int ic_mr_button_connected_14_light = 0x7f08013a;
        public static final int ic_mr_button_connected_15_dark = 0x7f08013b;
        public static final int ic_mr_button_connected_15_light = 0x7f08013c;
        public static final int ic_mr_button_connected_16_dark = 0x7f08013d;
        public static final int ic_mr_button_connected_16_light = 0x7f08013e;
        public static final int ic_mr_button_connected_17_dark = 0x7f08013f;
        public static final int ic_mr_button_connected_17_light = 0x7f080140;
        public static final int ic_mr_button_connected_18_dark = 0x7f080141;
        public static final int ic_mr_button_connected_18_light = 0x7f080142;
        public static final int ic_mr_button_connected_19_dark = 0x7f080143;
        public static final int ic_mr_button_connected_19_light = 0x7f080144;
        public static final int ic_mr_button_connected_20_dark = 0x7f080145;
        public static final int ic_mr_button_connected_20_light = 0x7f080146;
        public static final int ic_mr_button_connected_21_dark = 0x7f080147;
        public static final int ic_mr_button_connected_21_light = 0x7f080148;
        public static final int ic_mr_button_connected_22_dark = 0x7f080149;
        public static final int ic_mr_button_connected_22_light = 0x7f08014a;
        /**
         * Connecting frames continue with no gap after connected frame 22. Frame n dark is
         * 0x7f08014b + 2n, so frame 22 dark is 0x7f08014b + 0x2c = 0x7f080177 and its light twin
         * is 0x7f080178. Both frame sets have 23 frames.
         */
        public static final int ic_mr_button_connecting_00_dark = 0x7f08014b;
        public static final int ic_mr_button_connecting_00_light = 0x7f08014c;
        public static final int ic_mr_button_connecting_01_dark = 0x7f08014d;
        public static final int ic_mr_button_connecting_01_light = 0x7f08014e;
        public static final int ic_mr_button_connecting_02_dark = 0x7f08014f;
        public static final int ic_mr_button_connecting_02_light = 0x7f080150;
        public static final int ic_mr_button_connecting_03_dark = 0x7f080151;
        public static final int ic_mr_button_connecting_03_light = 0x7f080152;
        public static final int ic_mr_button_connecting_04_dark = 0x7f080153;
        public static final int ic_mr_button_connecting_04_light = 0x7f080154;
        public static final int ic_mr_button_connecting_05_dark = 0x7f080155;
        public static final int ic_mr_button_connecting_05_light = 0x7f080156;
        public static final int ic_mr_button_connecting_06_dark = 0x7f080157;
        public static final int ic_mr_button_connecting_06_light = 0x7f080158;
        public static final int ic_mr_button_connecting_07_dark = 0x7f080159;
        public static final int ic_mr_button_connecting_07_light = 0x7f08015a;
        public static final int ic_mr_button_connecting_08_dark = 0x7f08015b;
        public static final int ic_mr_button_connecting_08_light = 0x7f08015c;
        public static final int ic_mr_button_connecting_09_dark = 0x7f08015d;
        public static final int ic_mr_button_connecting_09_light = 0x7f08015e;
        public static final int ic_mr_button_connecting_10_dark = 0x7f08015f;
        public static final int ic_mr_button_connecting_10_light = 0x7f080160;
        public static final int ic_mr_button_connecting_11_dark = 0x7f080161;
        public static final int ic_mr_button_connecting_11_light = 0x7f080162;
        public static final int ic_mr_button_connecting_12_dark = 0x7f080163;
        public static final int ic_mr_button_connecting_12_light = 0x7f080164;
        public static final int ic_mr_button_connecting_13_dark = 0x7f080165;
        public static final int ic_mr_button_connecting_13_light = 0x7f080166;
        public static final int ic_mr_button_connecting_14_dark = 0x7f080167;
        public static final int ic_mr_button_connecting_14_light = 0x7f080168;
        public static final int ic_mr_button_connecting_15_dark = 0x7f080169;
        public static final int ic_mr_button_connecting_15_light = 0x7f08016a;
        public static final int ic_mr_button_connecting_16_dark = 0x7f08016b;
        public static final int ic_mr_button_connecting_16_light = 0x7f08016c;
        public static final int ic_mr_button_connecting_17_dark = 0x7f08016d;
        public static final int ic_mr_button_connecting_17_light = 0x7f08016e;
        public static final int ic_mr_button_connecting_18_dark = 0x7f08016f;
        public static final int ic_mr_button_connecting_18_light = 0x7f080170;
        public static final int ic_mr_button_connecting_19_dark = 0x7f080171;
        public static final int ic_mr_button_connecting_19_light = 0x7f080172;
        public static final int ic_mr_button_connecting_20_dark = 0x7f080173;
        public static final int ic_mr_button_connecting_20_light = 0x7f080174;
        public static final int ic_mr_button_connecting_21_dark = 0x7f080175;
        public static final int ic_mr_button_connecting_21_light = 0x7f080176;
        public static final int ic_mr_button_connecting_22_dark = 0x7f080177;
        public static final int ic_mr_button_connecting_22_light = 0x7f080178;
        /**
         * The disabled and disconnected states each have a dark and light pair, followed by a
         * single ic_mr_button_grey at 0x7f08017d with no dark or light variant.
         */
        public static final int ic_mr_button_disabled_dark = 0x7f080179;
        public static final int ic_mr_button_disabled_light = 0x7f08017a;
        public static final int ic_mr_button_disconnected_dark = 0x7f08017b;
        public static final int ic_mr_button_disconnected_light = 0x7f08017c;
        public static final int ic_mr_button_grey = 0x7f08017d;
        /**
         * Here dark and light are not adjacent: speaker_dark is 0x7f080185 and speaker_light is
         * 0x7f080188. The speaker_group pair at 0x186 and 0x187 sits between them, matching the
         * name order. The tv pair is adjacent again.
         */
        public static final int ic_vol_type_speaker_dark = 0x7f080185;
        public static final int ic_vol_type_speaker_group_dark = 0x7f080186;
        public static final int ic_vol_type_speaker_group_light = 0x7f080187;
        public static final int ic_vol_type_speaker_light = 0x7f080188;
        public static final int ic_vol_type_tv_dark = 0x7f080189;
        public static final int ic_vol_type_tv_light = 0x7f08018a;
        /**
         * The mr_ drawables start at 0x7f0801a0 after a jump from 0x7f08018a. The connected,
         * connecting and plain button entries each list a dark id followed by its light id.
         */
        public static final int mr_button_connected_dark = 0x7f0801a0;
        public static final int mr_button_connected_light = 0x7f0801a1;
        public static final int mr_button_connecting_dark = 0x7f0801a2;
        public static final int mr_button_connecting_light = 0x7f0801a3;
        public static final int mr_button_dark = 0x7f0801a4;
        public static final int mr_button_light = 0x7f0801a5;
        public static final int mr_dialog_close_dark = 0x7f0801a6;
        public static final int mr_dialog_close_light = 0x7f0801a7;
        public static final int mr_dialog_material_background_dark = 0x7f0801a8;
        public static final int mr_dialog_material_background_light = 0x7f0801a9;
        /**
         * These two blank finals have no initializer here. The static block below gives them
         * 0x7f0801aa and 0x7f0801ab, filling the indexes between
         * mr_dialog_material_background_light (0x7f0801a9) and mr_media_pause_dark (0x7f0801ac).
         */
        public static final int mr_group_collapse;
        public static final int mr_group_expand;
        public static final int mr_media_pause_dark = 0x7f0801ac;
        public static final int mr_media_pause_light = 0x7f0801ad;
        public static final int mr_media_play_dark = 0x7f0801ae;
        public static final int mr_media_play_light = 0x7f0801af;
        public static final int mr_vol_type_audiotrack_dark = 0x7f0801b0;
        public static final int mr_vol_type_audiotrack_light = 0x7f0801b1;
        /**
         * The notification drawables start at 0x7f0801b4. Indexes 0x1b2 and 0x1b3, after
         * mr_vol_type_audiotrack_light at 0x7f0801b1, have no field here. The run then continues
         * without a gap to notify_panel_notification_icon_bg at 0x7f0801bf.
         */
        public static final int notification_action_background = 0x7f0801b4;
        public static final int notification_bg = 0x7f0801b5;
        public static final int notification_bg_low = 0x7f0801b6;
        public static final int notification_bg_low_normal = 0x7f0801b7;
        public static final int notification_bg_low_pressed = 0x7f0801b8;
        public static final int notification_bg_normal = 0x7f0801b9;
        public static final int notification_bg_normal_pressed = 0x7f0801ba;
        public static final int notification_icon_background = 0x7f0801bb;
        public static final int notification_template_icon_bg = 0x7f0801bc;
        public static final int notification_template_icon_low_bg = 0x7f0801bd;
        public static final int notification_tile_bg = 0x7f0801be;
        public static final int notify_panel_notification_icon_bg = 0x7f0801bf;

        // Assigned here so these are not compile-time constants.
        static {
            // Each blank final must be assigned exactly once in this block, or compilation fails.
            // Because the values are not constant expressions, other classes read them at run
            // time, and the first such read triggers initialization of DrawableIds. They cannot be
            // used as switch case labels or annotation element values; comparisons against them
            // need if/else.
            mr_group_collapse = 0x7f0801aa;
            mr_group_expand = 0x7f0801ab;
        }
    }

    /**
     * Every string id here begins with 0x7f10, a different type byte from DrawableIds. A string id
     * and a drawable id therefore never compare equal, even when their low 16 bits match, as with
     * 0x7f100008 here and 0x7f080008 among the drawables.
     */
    public static final class StringIds {
        /**
         * The abc_ strings form one unbroken run from 0x7f100000 to 0x7f10001c, which is 0x1c + 1
         * = 29 ids in name order.
         */
        public static final int abc_action_bar_home_description = 0x7f100000;
        public static final int abc_action_bar_up_description = 0x7f100001;
        public static final int abc_action_menu_overflow_description = 0x7f100002;
        public static final int abc_action_mode_done = 0x7f100003;
        public static final int abc_activity_chooser_view_see_all = 0x7f100004;
        public static final int abc_activitychooserview_choose_application = 0x7f100005;
        public static final int abc_capital_off = 0x7f100006;
        public static final int abc_capital_on = 0x7f100007;
        /**
         * Twelve font family names take 0x7f100008 through 0x7f100013, one id per name with no
         * gaps.
         */
        public static final int abc_font_family_body_1_material = 0x7f100008;
        public static final int abc_font_family_body_2_material = 0x7f100009;
        public static final int abc_font_family_button_material = 0x7f10000a;
        public static final int abc_font_family_caption_material = 0x7f10000b;
        public static final int abc_font_family_display_1_material = 0x7f10000c;
        public static final int abc_font_family_display_2_material = 0x7f10000d;
        public static final int abc_font_family_display_3_material = 0x7f10000e;
        public static final int abc_font_family_display_4_material = 0x7f10000f;
        public static final int abc_font_family_headline_material = 0x7f100010;
        public static final int abc_font_family_menu_material = 0x7f100011;
        public static final int abc_font_family_subhead_material = 0x7f100012;
        public static final int abc_font_family_title_material = 0x7f100013;
        public static final int abc_search_hint = 0x7f100014;
        public static final int abc_searchview_description_clear = 0x7f100015;
        public static final int abc_searchview_description_query = 0x7f100016;
        public static final int abc_searchview_description_search = 0x7f100017;
        public static final int abc_searchview_description_submit = 0x7f100018;
        public static final int abc_searchview_description_voice = 0x7f100019;
        public static final int abc_shareactionprovider_share_with = 0x7f10001a;
        public static final int abc_shareactionprovider_share_with_application = 0x7f10001b;
        public static final int abc_toolbar_collapse_description = 0x7f10001c;
        /**
         * The mr_ strings jump from 0x7f10001c to 0x7f100092. Counting the four fields set in the
         * static block, 0x7f100092 through 0x7f1000a5 is one unbroken run.
         */
        public static final int mr_button_content_description = 0x7f100092;
        public static final int mr_cast_button_connected = 0x7f100093;
        public static final int mr_cast_button_connecting = 0x7f100094;
        public static final int mr_cast_button_disconnected = 0x7f100095;
        public static final int mr_chooser_searching = 0x7f100096;
        public static final int mr_chooser_title = 0x7f100097;
        public static final int mr_controller_album_art = 0x7f100098;
        public static final int mr_controller_casting_screen = 0x7f100099;
        public static final int mr_controller_close_description = 0x7f10009a;
        /**
         * These blank finals are valued in the static block at 0x7f10009b and 0x7f10009d. They
         * fill the single gaps between mr_controller_close_description and
         * mr_controller_disconnect, and between mr_controller_disconnect and
         * mr_controller_no_info_available.
         */
        public static final int mr_controller_collapse_group;
        public static final int mr_controller_disconnect = 0x7f10009c;
        public static final int mr_controller_expand_group;
        public static final int mr_controller_no_info_available = 0x7f10009e;
        public static final int mr_controller_no_media_selected = 0x7f10009f;
        public static final int mr_controller_pause = 0x7f1000a0;
        public static final int mr_controller_play = 0x7f1000a1;
        public static final int mr_controller_stop = 0x7f1000a2;
        public static final int mr_controller_volume_slider = 0x7f1000a3;
        /**
         * These two end the mr_ run at 0x7f1000a4 and 0x7f1000a5, both set in the static block.
         * The next listed id, search_menu_title, jumps to 0x7f1000b5.
         */
        public static final int mr_system_route_name;
        public static final int mr_user_route_category_name;
        public static final int search_menu_title = 0x7f1000b5;
        public static final int status_bar_notification_info_overflow = 0x7f1000b6;

        // Assigned here so these are not compile-time constants.
        static {
            // The same rules as in the drawable block apply. Each of the four blank finals is
            // assigned exactly once, and the first read from another class triggers initialization
            // of StringIds. Unlike the inline constants above, a changed value here reaches
            // callers without recompiling them, since they load it at run time.
            mr_controller_collapse_group = 0x7f10009b;
            mr_controller_expand_group = 0x7f10009d;
            mr_system_route_name = 0x7f1000a4;
            mr_user_route_category_name = 0x7f1000a5;
        }
    }
}
