/*
 * Holds a flat table of int ids, one per named string, so other code can refer to a string through
 * a stable field rather than a bare number. Every member is static. Most fields are compile-time
 * constants set where they are declared, and a smaller set are blank finals that get their values
 * in the static block at the end. Values rise strictly from the first field to the last, and the
 * run from imgly_brush_buffer_overflow_warning to imgly_transform_rotation_slider_value has no
 * holes, because the blank finals fill the places between their constant neighbours. No method
 * reads or changes the table; callers only read fields.
 */
package com.my.photosdk;

/**
 * Declared final, so no subclass can be made. With only static fields and an empty constructor
 * there is no per-instance state, so every reader sees the same values.
 */
public final class R$string {

    /**
     * Each value is an opaque int key. The text it names is not held or checked anywhere in this
     * class. The values rise strictly down the file, so no two fields share an id, and no key can
     * stand for two names.
     */
    public final static int abc_action_bar_home_description = 2131820544;
    public final static int abc_action_bar_up_description = 2131820545;
    public final static int abc_action_menu_overflow_description = 2131820546;
    public final static int abc_action_mode_done = 2131820547;
    public final static int abc_activity_chooser_view_see_all = 2131820548;
    public final static int abc_activitychooserview_choose_application = 2131820549;
    public final static int abc_capital_off = 2131820550;
    /**
     * The first abc_ run is eight consecutive ids, 2131820544 through 2131820551.
     */
    public final static int abc_capital_on = 2131820551;
    /**
     * The next id is 2131820564, not 2131820552, so the twelve values from 2131820552 to
     * 2131820563 belong to no field here. Working out an id by adding an offset to a neighbour
     * would land on a value no field holds.
     */
    public final static int abc_menu_alt_shortcut_label = 2131820564;
    public final static int abc_menu_ctrl_shortcut_label = 2131820565;
    public final static int abc_menu_delete_shortcut_label = 2131820566;
    public final static int abc_menu_enter_shortcut_label = 2131820567;
    public final static int abc_menu_function_shortcut_label = 2131820568;
    public final static int abc_menu_meta_shortcut_label = 2131820569;
    public final static int abc_menu_shift_shortcut_label = 2131820570;
    public final static int abc_menu_space_shortcut_label = 2131820571;
    public final static int abc_menu_sym_shortcut_label = 2131820572;
    public final static int abc_prepend_shortcut_label = 2131820573;
    public final static int abc_search_hint = 2131820574;
    public final static int abc_searchview_description_clear = 2131820575;
    public final static int abc_searchview_description_query = 2131820576;
    public final static int abc_searchview_description_search = 2131820577;
    public final static int abc_searchview_description_submit = 2131820578;
    public final static int abc_searchview_description_voice = 2131820579;
    public final static int abc_shareactionprovider_share_with = 2131820580;
    public final static int abc_shareactionprovider_share_with_application = 2131820581;
    /**
     * Last abc_ id, 2131820582. The second abc_ run, starting at 2131820564, holds nineteen
     * consecutive ids.
     */
    public final static int abc_toolbar_collapse_description = 2131820582;
    /**
     * Ids set apart from the main runs: 2131820599 and 2131820606 are seven apart, and no field
     * takes a value between them.
     */
    public final static int app_name = 2131820599;
    public final static int app_version_hint = 2131820606;
    /**
     * Start of the unbroken imgly_ run. It goes from 2131820928 here to 2131821211 at the last
     * tool name, 2131821211 − 2131820928 + 1 = 284 ids for exactly 284 fields, so each value in
     * that span belongs to exactly one field.
     */
    public final static int imgly_brush_buffer_overflow_warning = 2131820928;
    /**
     * Brush option names take the five ids 2131820929 to 2131820933, right after the overflow
     * warning's 2131820928.
     */
    public final static int imgly_brush_option_backwards = 2131820929;
    public final static int imgly_brush_option_bring_to_front = 2131820930;
    public final static int imgly_brush_option_color = 2131820931;
    public final static int imgly_brush_option_hardness = 2131820932;
    public final static int imgly_brush_option_size = 2131820933;
    /**
     * The camera preview flash and hdr names take five consecutive ids, 2131820934 through
     * 2131820938.
     */
    public final static int imgly_camera_preview_flash_auto = 2131820934;
    public final static int imgly_camera_preview_flash_off = 2131820935;
    public final static int imgly_camera_preview_flash_on = 2131820936;
    public final static int imgly_camera_preview_hdr_off = 2131820937;
    public final static int imgly_camera_preview_hdr_on = 2131820938;
    /**
     * Filter names take 2131820939 through 2131821001. That is 63 consecutive ids for 63 fields,
     * listed in alphabetical order of the name after the common prefix.
     */
    public final static int imgly_color_filter_name_ad1920 = 2131820939;
    public final static int imgly_color_filter_name_ancient = 2131820940;
    public final static int imgly_color_filter_name_bleached = 2131820941;
    public final static int imgly_color_filter_name_bleachedblue = 2131820942;
    public final static int imgly_color_filter_name_blues = 2131820943;
    public final static int imgly_color_filter_name_blueshadows = 2131820944;
    public final static int imgly_color_filter_name_breeze = 2131820945;
    public final static int imgly_color_filter_name_bw = 2131820946;
    public final static int imgly_color_filter_name_celsius = 2131820947;
    public final static int imgly_color_filter_name_chest = 2131820948;
    public final static int imgly_color_filter_name_classic = 2131820949;
    public final static int imgly_color_filter_name_colorful = 2131820950;
    public final static int imgly_color_filter_name_cool = 2131820951;
    public final static int imgly_color_filter_name_cottoncandy = 2131820952;
    public final static int imgly_color_filter_name_creamy = 2131820953;
    /**
     * Sits in alphabetical place among the filter names. Its id, 2131820954, is not set apart from
     * its neighbours in any way.
     */
    public final static int imgly_color_filter_name_default = 2131820954;
    public final static int imgly_color_filter_name_eighties = 2131820955;
    public final static int imgly_color_filter_name_elder = 2131820956;
    public final static int imgly_color_filter_name_evening = 2131820957;
    public final static int imgly_color_filter_name_fall = 2131820958;
    public final static int imgly_color_filter_name_fixie = 2131820959;
    public final static int imgly_color_filter_name_food = 2131820960;
    public final static int imgly_color_filter_name_fridge = 2131820961;
    public final static int imgly_color_filter_name_front = 2131820962;
    public final static int imgly_color_filter_name_glam = 2131820963;
    public final static int imgly_color_filter_name_gobblin = 2131820964;
    public final static int imgly_color_filter_name_highcarb = 2131820965;
    public final static int imgly_color_filter_name_highcontrast = 2131820966;
    public final static int imgly_color_filter_name_identity = 2131820967;
    public final static int imgly_color_filter_name_k1 = 2131820968;
    public final static int imgly_color_filter_name_k2 = 2131820969;
    public final static int imgly_color_filter_name_k6 = 2131820970;
    public final static int imgly_color_filter_name_kdynamic = 2131820971;
    public final static int imgly_color_filter_name_keen = 2131820972;
    public final static int imgly_color_filter_name_lenin = 2131820973;
    public final static int imgly_color_filter_name_litho = 2131820974;
    public final static int imgly_color_filter_name_lomo = 2131820975;
    public final static int imgly_color_filter_name_lomo100 = 2131820976;
    public final static int imgly_color_filter_name_lucid = 2131820977;
    public final static int imgly_color_filter_name_mellow = 2131820978;
    public final static int imgly_color_filter_name_neat = 2131820979;
    public final static int imgly_color_filter_name_nogreen = 2131820980;
    public final static int imgly_color_filter_name_orchid = 2131820981;
    public final static int imgly_color_filter_name_pale = 2131820982;
    public final static int imgly_color_filter_name_pitched = 2131820983;
    public final static int imgly_color_filter_name_plate = 2131820984;
    public final static int imgly_color_filter_name_pola669 = 2131820985;
    public final static int imgly_color_filter_name_polasx = 2131820986;
    public final static int imgly_color_filter_name_pro400 = 2131820987;
    public final static int imgly_color_filter_name_quozi = 2131820988;
    public final static int imgly_color_filter_name_sepiahigh = 2131820989;
    public final static int imgly_color_filter_name_settled = 2131820990;
    public final static int imgly_color_filter_name_seventies = 2131820991;
    public final static int imgly_color_filter_name_sin = 2131820992;
    public final static int imgly_color_filter_name_soft = 2131820993;
    public final static int imgly_color_filter_name_steel = 2131820994;
    public final static int imgly_color_filter_name_summer = 2131820995;
    public final static int imgly_color_filter_name_sunset = 2131820996;
    public final static int imgly_color_filter_name_tender = 2131820997;
    public final static int imgly_color_filter_name_texas = 2131820998;
    public final static int imgly_color_filter_name_twilight = 2131820999;
    public final static int imgly_color_filter_name_winter = 2131821000;
    public final static int imgly_color_filter_name_x400 = 2131821001;
    /**
     * One past x400's 2131821001, so the filter value id directly follows the filter names.
     */
    public final static int imgly_color_filter_value = 2131821002;
    public final static int imgly_color_picker_hint = 2131821003;
    /**
     * The custom crop name and the crop ratio value take 2131821004 and 2131821005.
     */
    public final static int imgly_crop_name_custom = 2131821004;
    public final static int imgly_crop_ratio_value = 2131821005;
    /**
     * The three focus names take 2131821006 to 2131821008, in the order linear, none, radial.
     */
    public final static int imgly_focus_name_linear = 2131821006;
    public final static int imgly_focus_name_none = 2131821007;
    public final static int imgly_focus_name_radial = 2131821008;
    /**
     * Frame names take 2131821009 to 2131821013. The next id, 2131821014, goes to the blank final
     * just below.
     */
    public final static int imgly_frame_name_art_decor = 2131821009;
    public final static int imgly_frame_name_black_passepartout = 2131821010;
    public final static int imgly_frame_name_dia = 2131821011;
    public final static int imgly_frame_name_none = 2131821012;
    public final static int imgly_frame_name_wood_passepartoute = 2131821013;
    /**
     * Blank final with no initializer. Its value, 2131821014, comes from the static block. Because
     * it is not a constant expression, it cannot serve as a switch case label, unlike the constant
     * fields around it.
     */
    public final static int imgly_frame_new_noname;
    /**
     * Redo and undo take 2131821015 and 2131821016, resuming the sequence right after the blank
     * final above.
     */
    public final static int imgly_history_redo = 2131821015;
    public final static int imgly_history_undo = 2131821016;
    public final static int imgly_issue_gallery_not_found = 2131821017;
    /**
     * The four orientation names take 2131821018 to 2131821021, after the single gallery id
     * 2131821017.
     */
    public final static int imgly_orientation_name_ccw = 2131821018;
    public final static int imgly_orientation_name_cw = 2131821019;
    public final static int imgly_orientation_name_flip_h = 2131821020;
    public final static int imgly_orientation_name_flip_v = 2131821021;
    /**
     * Overlay blend modes take nine consecutive ids, 2131821022 through 2131821030.
     */
    public final static int imgly_overlay_mode_color_burn = 2131821022;
    public final static int imgly_overlay_mode_darken = 2131821023;
    public final static int imgly_overlay_mode_hard_light = 2131821024;
    public final static int imgly_overlay_mode_lighten = 2131821025;
    public final static int imgly_overlay_mode_multiply = 2131821026;
    public final static int imgly_overlay_mode_normal = 2131821027;
    public final static int imgly_overlay_mode_overlay = 2131821028;
    public final static int imgly_overlay_mode_screen = 2131821029;
    public final static int imgly_overlay_mode_soft_light = 2131821030;
    /**
     * Seven overlay names take 2131821031 through 2131821037.
     */
    public final static int imgly_overlay_name_golden = 2131821031;
    public final static int imgly_overlay_name_lightleak1 = 2131821032;
    public final static int imgly_overlay_name_mosaic = 2131821033;
    public final static int imgly_overlay_name_none = 2131821034;
    public final static int imgly_overlay_name_paper = 2131821035;
    public final static int imgly_overlay_name_rain = 2131821036;
    public final static int imgly_overlay_name_vintage = 2131821037;
    /**
     * Blank final, set in the static block to 2131821038. That places it between vintage's
     * 2131821037 and grassgreen's 2131821039.
     */
    public final static int imgly_overlay_new_flower;
    public final static int imgly_overlay_new_grassgreen = 2131821039;
    /**
     * Blank final, set to 2131821040. Flower and heart are the only blank finals among the eleven
     * overlay_new fields, which together span 2131821038 to 2131821048.
     */
    public final static int imgly_overlay_new_heart;
    public final static int imgly_overlay_new_hemlock = 2131821041;
    public final static int imgly_overlay_new_lightppl = 2131821042;
    public final static int imgly_overlay_new_magic = 2131821043;
    public final static int imgly_overlay_new_night = 2131821044;
    public final static int imgly_overlay_new_noname = 2131821045;
    public final static int imgly_overlay_new_vintage1 = 2131821046;
    public final static int imgly_overlay_new_vintage2 = 2131821047;
    public final static int imgly_overlay_new_wood = 2131821048;
    /**
     * The overlay value id, 2131821049, directly follows the last overlay_new name.
     */
    public final static int imgly_overlay_value = 2131821049;
    /**
     * Editor labels take ten consecutive ids, 2131821050 through 2131821059.
     */
    public final static int imgly_photo_editor_accept = 2131821050;
    public final static int imgly_photo_editor_cancel = 2131821051;
    public final static int imgly_photo_editor_cancel_image_content = 2131821052;
    public final static int imgly_photo_editor_cancel_image_no = 2131821053;
    public final static int imgly_photo_editor_cancel_image_title = 2131821054;
    public final static int imgly_photo_editor_cancel_image_yes = 2131821055;
    /**
     * The two export progress ids are adjacent, 2131821056 and 2131821057.
     */
    public final static int imgly_photo_editor_export_progress = 2131821056;
    public final static int imgly_photo_editor_export_progress_unknown = 2131821057;
    public final static int imgly_photo_editor_save = 2131821058;
    public final static int imgly_photo_editor_title = 2131821059;
    /**
     * The two sticker category names take 2131821060 and 2131821061.
     */
    public final static int imgly_sticker_category_name_emoticons = 2131821060;
    public final static int imgly_sticker_category_name_shapes = 2131821061;
    /**
     * Emoticon sticker names run alphabetically from 2131821062 to 2131821119. That is 58 ids for
     * 58 fields.
     */
    public final static int imgly_sticker_name_emoticons_alien = 2131821062;
    public final static int imgly_sticker_name_emoticons_angel = 2131821063;
    public final static int imgly_sticker_name_emoticons_angry = 2131821064;
    public final static int imgly_sticker_name_emoticons_anxious = 2131821065;
    public final static int imgly_sticker_name_emoticons_asleep = 2131821066;
    public final static int imgly_sticker_name_emoticons_attention = 2131821067;
    public final static int imgly_sticker_name_emoticons_baby_chicken = 2131821068;
    public final static int imgly_sticker_name_emoticons_batman = 2131821069;
    public final static int imgly_sticker_name_emoticons_beer = 2131821070;
    public final static int imgly_sticker_name_emoticons_blush = 2131821071;
    public final static int imgly_sticker_name_emoticons_boxer = 2131821072;
    public final static int imgly_sticker_name_emoticons_business = 2131821073;
    public final static int imgly_sticker_name_emoticons_chicken = 2131821074;
    public final static int imgly_sticker_name_emoticons_cool = 2131821075;
    public final static int imgly_sticker_name_emoticons_cry = 2131821076;
    public final static int imgly_sticker_name_emoticons_deceased = 2131821077;
    public final static int imgly_sticker_name_emoticons_devil = 2131821078;
    public final static int imgly_sticker_name_emoticons_duckface = 2131821079;
    public final static int imgly_sticker_name_emoticons_furious = 2131821080;
    public final static int imgly_sticker_name_emoticons_grin = 2131821081;
    public final static int imgly_sticker_name_emoticons_guitar = 2131821082;
    public final static int imgly_sticker_name_emoticons_harry_potter = 2131821083;
    public final static int imgly_sticker_name_emoticons_hippie = 2131821084;
    public final static int imgly_sticker_name_emoticons_hitman = 2131821085;
    public final static int imgly_sticker_name_emoticons_humourous = 2131821086;
    public final static int imgly_sticker_name_emoticons_idea = 2131821087;
    public final static int imgly_sticker_name_emoticons_impatient = 2131821088;
    public final static int imgly_sticker_name_emoticons_kiss = 2131821089;
    public final static int imgly_sticker_name_emoticons_kisses = 2131821090;
    public final static int imgly_sticker_name_emoticons_laugh = 2131821091;
    public final static int imgly_sticker_name_emoticons_loud_cry = 2131821092;
    public final static int imgly_sticker_name_emoticons_loving = 2131821093;
    public final static int imgly_sticker_name_emoticons_masked = 2131821094;
    public final static int imgly_sticker_name_emoticons_music = 2131821095;
    public final static int imgly_sticker_name_emoticons_nerd = 2131821096;
    public final static int imgly_sticker_name_emoticons_ninja = 2131821097;
    public final static int imgly_sticker_name_emoticons_not_speaking_to_you = 2131821098;
    public final static int imgly_sticker_name_emoticons_pig = 2131821099;
    public final static int imgly_sticker_name_emoticons_pumpkin = 2131821100;
    public final static int imgly_sticker_name_emoticons_question = 2131821101;
    public final static int imgly_sticker_name_emoticons_rabbit = 2131821102;
    public final static int imgly_sticker_name_emoticons_sad = 2131821103;
    public final static int imgly_sticker_name_emoticons_sick = 2131821104;
    public final static int imgly_sticker_name_emoticons_skateboard = 2131821105;
    public final static int imgly_sticker_name_emoticons_skull = 2131821106;
    public final static int imgly_sticker_name_emoticons_sleepy = 2131821107;
    public final static int imgly_sticker_name_emoticons_smile = 2131821108;
    public final static int imgly_sticker_name_emoticons_smoking = 2131821109;
    public final static int imgly_sticker_name_emoticons_sobbing = 2131821110;
    public final static int imgly_sticker_name_emoticons_star = 2131821111;
    public final static int imgly_sticker_name_emoticons_steaming_furious = 2131821112;
    public final static int imgly_sticker_name_emoticons_sunbathing = 2131821113;
    public final static int imgly_sticker_name_emoticons_tired = 2131821114;
    public final static int imgly_sticker_name_emoticons_tongue_out_wink = 2131821115;
    public final static int imgly_sticker_name_emoticons_wave = 2131821116;
    public final static int imgly_sticker_name_emoticons_wide_grin = 2131821117;
    public final static int imgly_sticker_name_emoticons_wink = 2131821118;
    public final static int imgly_sticker_name_emoticons_wrestler = 2131821119;
    /**
     * From here to the pipe field, the glasses, hat, heart and mustache names mix blank finals
     * with two constants: sun at 2131821124 and sherrif at 2131821127. Together they still cover
     * 2131821120 through 2131821134 with no gap, fifteen ids for fifteen fields.
     */
    public final static int imgly_sticker_name_glasses_nerd;
    public final static int imgly_sticker_name_glasses_normal;
    public final static int imgly_sticker_name_glasses_shutter_green;
    public final static int imgly_sticker_name_glasses_shutter_yellow;
    /**
     * A constant among blank finals, sitting at 2131821124 between shutter_yellow's 2131821123 and
     * hat_cap's 2131821125.
     */
    public final static int imgly_sticker_name_glasses_sun = 2131821124;
    public final static int imgly_sticker_name_hat_cap;
    public final static int imgly_sticker_name_hat_party;
    /**
     * A constant at 2131821127, between party's 2131821126 and zylinder's 2131821128, both set in
     * the static block.
     */
    public final static int imgly_sticker_name_hat_sherrif = 2131821127;
    public final static int imgly_sticker_name_hat_zylinder;
    public final static int imgly_sticker_name_heart;
    public final static int imgly_sticker_name_mustache1;
    public final static int imgly_sticker_name_mustache2;
    public final static int imgly_sticker_name_mustache3;
    public final static int imgly_sticker_name_mustache_long;
    public final static int imgly_sticker_name_pipe;
    /**
     * Shape sticker names take twenty consecutive ids, 2131821135 through 2131821154.
     */
    public final static int imgly_sticker_name_shapes_arrow_02 = 2131821135;
    public final static int imgly_sticker_name_shapes_arrow_03 = 2131821136;
    public final static int imgly_sticker_name_shapes_badge_01 = 2131821137;
    public final static int imgly_sticker_name_shapes_badge_04 = 2131821138;
    public final static int imgly_sticker_name_shapes_badge_06 = 2131821139;
    public final static int imgly_sticker_name_shapes_badge_08 = 2131821140;
    public final static int imgly_sticker_name_shapes_badge_11 = 2131821141;
    public final static int imgly_sticker_name_shapes_badge_12 = 2131821142;
    public final static int imgly_sticker_name_shapes_badge_13 = 2131821143;
    public final static int imgly_sticker_name_shapes_badge_15 = 2131821144;
    public final static int imgly_sticker_name_shapes_badge_18 = 2131821145;
    public final static int imgly_sticker_name_shapes_badge_19 = 2131821146;
    public final static int imgly_sticker_name_shapes_badge_20 = 2131821147;
    public final static int imgly_sticker_name_shapes_badge_28 = 2131821148;
    public final static int imgly_sticker_name_shapes_badge_32 = 2131821149;
    public final static int imgly_sticker_name_shapes_badge_35 = 2131821150;
    public final static int imgly_sticker_name_shapes_badge_36 = 2131821151;
    public final static int imgly_sticker_name_shapes_spray_01 = 2131821152;
    public final static int imgly_sticker_name_shapes_spray_03 = 2131821153;
    public final static int imgly_sticker_name_shapes_spray_04 = 2131821154;
    /**
     * Snowflake and star are blank finals set to 2131821155 and 2131821156. The constant sticker
     * field follows at 2131821157.
     */
    public final static int imgly_sticker_name_snowflake;
    public final static int imgly_sticker_name_star;
    public final static int imgly_sticker_name_sticker = 2131821157;
    /**
     * Seven blank finals, one per new-name group. They get the consecutive ids 2131821158 through
     * 2131821164 in the static block.
     */
    public final static int imgly_sticker_new_name_grass;
    public final static int imgly_sticker_new_name_hair;
    public final static int imgly_sticker_new_name_hat;
    public final static int imgly_sticker_new_name_heart;
    public final static int imgly_sticker_new_name_mustache;
    public final static int imgly_sticker_new_name_other;
    public final static int imgly_sticker_new_name_sport;
    /**
     * Sticker option labels take eleven ids, 2131821165 through 2131821175, right after the last
     * new-name id.
     */
    public final static int imgly_sticker_option_add = 2131821165;
    public final static int imgly_sticker_option_brightness = 2131821166;
    public final static int imgly_sticker_option_color = 2131821167;
    public final static int imgly_sticker_option_contrast = 2131821168;
    public final static int imgly_sticker_option_delete = 2131821169;
    public final static int imgly_sticker_option_edit = 2131821170;
    public final static int imgly_sticker_option_flip_h = 2131821171;
    public final static int imgly_sticker_option_flip_v = 2131821172;
    public final static int imgly_sticker_option_saturation = 2131821173;
    public final static int imgly_sticker_option_straighten = 2131821174;
    public final static int imgly_sticker_option_to_front = 2131821175;
    /**
     * Text option labels take eight ids, 2131821176 through 2131821183.
     */
    public final static int imgly_text_option_align = 2131821176;
    public final static int imgly_text_option_bg_color = 2131821177;
    public final static int imgly_text_option_color = 2131821178;
    public final static int imgly_text_option_delete = 2131821179;
    public final static int imgly_text_option_flip_h = 2131821180;
    public final static int imgly_text_option_flip_v = 2131821181;
    public final static int imgly_text_option_font = 2131821182;
    public final static int imgly_text_option_to_front = 2131821183;
    /**
     * A single id, 2131821184, sits between the text options and the tool names.
     */
    public final static int imgly_text_panel_edit_text_placeholder = 2131821184;
    /**
     * Tool names take 26 consecutive ids, 2131821185 through 2131821210.
     */
    public final static int imgly_tool_name_adjust = 2131821185;
    public final static int imgly_tool_name_adjust_brightness = 2131821186;
    public final static int imgly_tool_name_adjust_claity = 2131821187;
    public final static int imgly_tool_name_adjust_contrast = 2131821188;
    public final static int imgly_tool_name_adjust_exposure = 2131821189;
    public final static int imgly_tool_name_adjust_gamma = 2131821190;
    public final static int imgly_tool_name_adjust_highlight = 2131821191;
    public final static int imgly_tool_name_adjust_saturation = 2131821192;
    public final static int imgly_tool_name_adjust_shadow = 2131821193;
    public final static int imgly_tool_name_brush = 2131821194;
    public final static int imgly_tool_name_brush_color = 2131821195;
    public final static int imgly_tool_name_crop = 2131821196;
    public final static int imgly_tool_name_filter = 2131821197;
    public final static int imgly_tool_name_focus = 2131821198;
    public final static int imgly_tool_name_frame = 2131821199;
    public final static int imgly_tool_name_magic = 2131821200;
    public final static int imgly_tool_name_orientation = 2131821201;
    public final static int imgly_tool_name_overlay = 2131821202;
    public final static int imgly_tool_name_sticker = 2131821203;
    public final static int imgly_tool_name_sticker_options = 2131821204;
    public final static int imgly_tool_name_text = 2131821205;
    public final static int imgly_tool_name_text_add = 2131821206;
    public final static int imgly_tool_name_text_color = 2131821207;
    public final static int imgly_tool_name_text_edit = 2131821208;
    public final static int imgly_tool_name_text_font = 2131821209;
    public final static int imgly_tool_name_text_options = 2131821210;
    /**
     * Closes the unbroken run at 2131821211.
     */
    public final static int imgly_transform_rotation_slider_value = 2131821211;
    /**
     * The three iui_ ids are 2131821228 to 2131821230. The sixteen values from 2131821212 to
     * 2131821227 belong to no field.
     */
    public final static int iui_done_button_text = 2131821228;
    public final static int iui_export_button_text = 2131821229;
    public final static int iui_undo_button_text = 2131821230;
    /**
     * The two pesdk_ ids, 2131821358 and 2131821359, are adjacent and stand far from the other
     * groups.
     */
    public final static int pesdk_sticker_title_color = 2131821358;
    public final static int pesdk_text_title_textColor = 2131821359;
    public final static int search_menu_title = 2131821529;
    /**
     * The largest id in the class, 2131821551, ending the strictly rising sequence.
     */
    public final static int status_bar_notification_info_overflow = 2131821551;

    // Assigned here so these ids are not inlined as compile-time constants
    static {
        // Each line here is the only assignment its field gets. Java rejects the class if any
        // blank final above is left unassigned or is assigned twice, so each new blank final needs
        // exactly one line in this block. Reading one of these fields can start class
        // initialization, while reading a constant field does not.
        imgly_frame_new_noname = 2131821014;
        // Flower and heart, 2131821038 and 2131821040, are set two apart because grassgreen's
        // constant 2131821039 lies between them.
        imgly_overlay_new_flower = 2131821038;
        imgly_overlay_new_heart = 2131821040;
        // The glasses names take four consecutive ids, 2131821120 to 2131821123, and stop just
        // short of sun's constant 2131821124.
        imgly_sticker_name_glasses_nerd = 2131821120;
        imgly_sticker_name_glasses_normal = 2131821121;
        imgly_sticker_name_glasses_shutter_green = 2131821122;
        imgly_sticker_name_glasses_shutter_yellow = 2131821123;
        // The hat ids skip 2131821127, which is already held by the sherrif constant declared
        // above.
        imgly_sticker_name_hat_cap = 2131821125;
        imgly_sticker_name_hat_party = 2131821126;
        imgly_sticker_name_hat_zylinder = 2131821128;
        imgly_sticker_name_heart = 2131821129;
        // Mustache names take 2131821130 to 2131821133, and pipe follows at 2131821134, just
        // before the shapes start at 2131821135.
        imgly_sticker_name_mustache1 = 2131821130;
        imgly_sticker_name_mustache2 = 2131821131;
        imgly_sticker_name_mustache3 = 2131821132;
        imgly_sticker_name_mustache_long = 2131821133;
        imgly_sticker_name_pipe = 2131821134;
        // These two fill 2131821155 and 2131821156, between the last spray shape and the constant
        // 2131821157.
        imgly_sticker_name_snowflake = 2131821155;
        imgly_sticker_name_star = 2131821156;
        // Seven assignments, 2131821158 through 2131821164, one for each new-name blank final and
        // in the same order as the declarations.
        imgly_sticker_new_name_grass = 2131821158;
        imgly_sticker_new_name_hair = 2131821159;
        imgly_sticker_new_name_hat = 2131821160;
        imgly_sticker_new_name_heart = 2131821161;
        imgly_sticker_new_name_mustache = 2131821162;
        imgly_sticker_new_name_other = 2131821163;
        // The last assignment. It leaves no id between sport's 2131821164 and the first sticker
        // option's 2131821165.
        imgly_sticker_new_name_sport = 2131821164;
    }

    /**
     * A public no-argument constructor with an empty body. An instance carries no data of its own,
     * since every field in the class is static.
     */
    public R$string() {
    }
}
