/*
 * Declares integer identifiers as public static final int constants, grouped by the prefixes of
 * their names, with no methods and no mutable state. Each value is a compile-time constant, so
 * javac copies it into every class that reads it, and any of them can be a case label in a switch.
 * The values run upward one at a time from ALT at 2131296256 to wrap_content at 2131296839, each
 * used once. Declaration order departs from numeric order in a few places, and several numbered
 * families are sorted as text. So adding an offset to one constant to reach another works only
 * where the values below show it does.
 */
package app.resource.ids;

/**
 * The annotation has source retention, so it leaves nothing in the compiled class and changes no
 * value; it only tells a tool that knows the given name to skip that check over this file's
 * identifiers.
 */
@SuppressWarnings("SpellCheckingInspection")
public final class ViewIds {

    /**
     * Smallest value in the class. Because the initializer is a constant expression, a class that
     * reads ALT stores 2131296256 in its own bytecode. After this number changes, every class that
     * reads it must be recompiled, or it keeps the old value.
     */
    public static final int ALT = 2131296256;

    /**
     * One above ALT. The ten upper-case names from ALT to TOP_START hold 2131296256 through
     * 2131296265 in the order they are declared, with no value skipped.
     */
    public static final int BOTTOM_END = 2131296257;

    public static final int BOTTOM_START = 2131296258;

    public static final int CTRL = 2131296259;

    public static final int FUNCTION = 2131296260;

    public static final int META = 2131296261;

    public static final int SHIFT = 2131296262;

    public static final int SYM = 2131296263;

    /**
     * TOP_END (2131296264) sits just below TOP_START because text order puts END before START. The
     * same rule places BOTTOM_END before BOTTOM_START, but the two pairs are far apart in value,
     * so neither pair can be reached from the other by a fixed offset.
     */
    public static final int TOP_END = 2131296264;

    public static final int TOP_START = 2131296265;

    /**
     * Lower-case names start here at 2131296266, one above TOP_START, and continue the same
     * one-step count without restarting.
     */
    public static final int accelerate = 2131296266;
    public static final int accelerateDecelerate = 2131296267;
    public static final int accent_color_text = 2131296268;
    public static final int accessibility_action_clickable_span = 2131296269;
    /**
     * The thirty-two custom-action constants are ordered as text, not by their number, so the id
     * for index n cannot be computed as accessibility_custom_action_0 + n. With n = 2 that sum
     * gives 2131296272, which is accessibility_custom_action_10, while
     * accessibility_custom_action_2 holds 2131296282.
     */
    public static final int accessibility_custom_action_0 = 2131296270;
    public static final int accessibility_custom_action_1 = 2131296271;
    /**
     * _10 follows _1 because text order compares one character at a time. _1 through _19 fill
     * 2131296271 to 2131296281, and only then does _2 take 2131296282.
     */
    public static final int accessibility_custom_action_10 = 2131296272;
    public static final int accessibility_custom_action_11 = 2131296273;
    public static final int accessibility_custom_action_12 = 2131296274;
    public static final int accessibility_custom_action_13 = 2131296275;
    public static final int accessibility_custom_action_14 = 2131296276;
    public static final int accessibility_custom_action_15 = 2131296277;
    public static final int accessibility_custom_action_16 = 2131296278;
    public static final int accessibility_custom_action_17 = 2131296279;
    public static final int accessibility_custom_action_18 = 2131296280;
    public static final int accessibility_custom_action_19 = 2131296281;
    public static final int accessibility_custom_action_2 = 2131296282;
    public static final int accessibility_custom_action_20 = 2131296283;
    public static final int accessibility_custom_action_21 = 2131296284;
    public static final int accessibility_custom_action_22 = 2131296285;
    public static final int accessibility_custom_action_23 = 2131296286;
    public static final int accessibility_custom_action_24 = 2131296287;
    public static final int accessibility_custom_action_25 = 2131296288;
    public static final int accessibility_custom_action_26 = 2131296289;
    public static final int accessibility_custom_action_27 = 2131296290;
    public static final int accessibility_custom_action_28 = 2131296291;
    public static final int accessibility_custom_action_29 = 2131296292;
    public static final int accessibility_custom_action_3 = 2131296293;
    /**
     * _30 and _31 come right after _3 (2131296293) and before _4, so the block ends with _9 at
     * 2131296301, not with _31. Code that walks these ids must map each index to its own constant.
     */
    public static final int accessibility_custom_action_30 = 2131296294;
    public static final int accessibility_custom_action_31 = 2131296295;
    public static final int accessibility_custom_action_4 = 2131296296;
    public static final int accessibility_custom_action_5 = 2131296297;
    public static final int accessibility_custom_action_6 = 2131296298;
    public static final int accessibility_custom_action_7 = 2131296299;
    public static final int accessibility_custom_action_8 = 2131296300;
    public static final int accessibility_custom_action_9 = 2131296301;
    /**
     * action0 (2131296302) comes directly after the last custom-action value, and the action_
     * names after it run in text order up to actions at 2131296322.
     */
    public static final int action0 = 2131296302;
    public static final int action_bar = 2131296303;
    public static final int action_bar_activity_content = 2131296304;
    public static final int action_bar_container = 2131296305;
    public static final int action_bar_root = 2131296306;
    public static final int action_bar_spinner = 2131296307;
    public static final int action_bar_subtitle = 2131296308;
    public static final int action_bar_title = 2131296309;
    public static final int action_container = 2131296310;
    public static final int action_context_bar = 2131296311;
    public static final int action_delete = 2131296312;
    public static final int action_divider = 2131296313;
    public static final int action_image = 2131296314;
    public static final int action_menu_divider = 2131296315;
    public static final int action_menu_presenter = 2131296316;
    public static final int action_mode_bar = 2131296317;
    public static final int action_mode_bar_stub = 2131296318;
    public static final int action_mode_close_button = 2131296319;
    public static final int action_save_alarm = 2131296320;
    public static final int action_text = 2131296321;
    public static final int actions = 2131296322;
    public static final int activity_chooser_view_content = 2131296323;
    public static final int add = 2131296324;
    /**
     * This run ends at 2131296325. The blank line that follows only separates groups for the eye:
     * alarm_list_container continues at 2131296326 with no value skipped.
     */
    public static final int alarm_background_image = 2131296325;

    public static final int alarm_list_container = 2131296326;
    public static final int alarm_list_empty = 2131296327;
    public static final int alarm_list_empty_icon = 2131296328;
    public static final int alarm_list_empty_text = 2131296329;
    public static final int alarm_list_progress_bar = 2131296330;
    public static final int alarm_list_recycler = 2131296331;
    public static final int alarm_list_row_card = 2131296332;

    public static final int alarm_main_container = 2131296333;

    /**
     * The seven weekday constants are in text order, friday first at 2131296334, so their offsets
     * from alarm_medium2_widget_friday do not follow the week: monday is +1, sunday +3, tuesday +5
     * and wednesday +6. Code that picks one by day number needs an explicit table or switch, not
     * an offset.
     */
    public static final int alarm_medium2_widget_friday = 2131296334;
    public static final int alarm_medium2_widget_monday = 2131296335;
    public static final int alarm_medium2_widget_saturday = 2131296336;
    public static final int alarm_medium2_widget_sunday = 2131296337;
    public static final int alarm_medium2_widget_thursday = 2131296338;
    public static final int alarm_medium2_widget_tuesday = 2131296339;
    public static final int alarm_medium2_widget_wednesday = 2131296340;

    public static final int alarm_name = 2131296341;
    public static final int alarm_picker_list_empty = 2131296342;
    public static final int alarm_picker_list_recycler = 2131296343;
    public static final int alarm_picker_main_container = 2131296344;

    /**
     * The alarm_row_ group runs from 2131296345 to 2131296355. alarm_row_time_pm comes right after
     * alarm_row_time because a longer name sorts directly after the shorter name it begins with.
     */
    public static final int alarm_row_days = 2131296345;
    public static final int alarm_row_gentle = 2131296346;
    public static final int alarm_row_more = 2131296347;
    public static final int alarm_row_name = 2131296348;
    public static final int alarm_row_ringtone = 2131296349;
    public static final int alarm_row_selection_icon = 2131296350;
    public static final int alarm_row_snooze = 2131296351;
    public static final int alarm_row_switch = 2131296352;
    public static final int alarm_row_time = 2131296353;
    public static final int alarm_row_time_pm = 2131296354;
    public static final int alarm_row_vibration = 2131296355;
    public static final int alarm_snooze_slider = 2131296356;
    public static final int alarm_stop_slider = 2131296357;
    public static final int alarm_time = 2131296358;
    public static final int alarm_time_button = 2131296359;
    public static final int alarm_time_container = 2131296360;
    public static final int alarm_time_pm = 2131296361;

    public static final int alarm_widget_big_days = 2131296362;
    /**
     * icon1 to icon4 are consecutive, 2131296363 to 2131296366, so for k from 1 to 4 the value is
     * alarm_widget_big_icon1 + (k - 1). With k = 3 that gives 2131296365, which matches
     * alarm_widget_big_icon3. Single-digit suffixes are what keep text order and numeric order the
     * same here.
     */
    public static final int alarm_widget_big_icon1 = 2131296363;
    public static final int alarm_widget_big_icon2 = 2131296364;
    public static final int alarm_widget_big_icon3 = 2131296365;
    public static final int alarm_widget_big_icon4 = 2131296366;
    public static final int alarm_widget_big_name = 2131296367;
    public static final int alarm_widget_big_time = 2131296368;
    public static final int alarm_widget_empty_container = 2131296369;
    public static final int alarm_widget_icon = 2131296370;
    public static final int alarm_widget_main_container = 2131296371;
    /**
     * alarm_widget_medium2_time (2131296372) comes before the medium_ constants because a digit
     * sorts ahead of the underscore in text order.
     */
    public static final int alarm_widget_medium2_time = 2131296372;
    public static final int alarm_widget_medium_days = 2131296373;
    public static final int alarm_widget_medium_time = 2131296374;
    public static final int alarm_widget_small_time = 2131296375;

    /**
     * alertTitle (2131296376) precedes every alert_ constant because upper-case T sorts before the
     * underscore.
     */
    public static final int alertTitle = 2131296376;
    public static final int alert_BTN_later = 2131296377;
    public static final int alert_BTN_ok = 2131296378;
    /**
     * The five star constants are consecutive, 2131296379 to 2131296383, so star k is
     * alert_BTN_star_1 + (k - 1), and k = 5 gives 2131296383. alert_BTN_stop follows at
     * 2131296384, so a range test over the stars must end at star_5, or it takes in the stop
     * constant as well.
     */
    public static final int alert_BTN_star_1 = 2131296379;
    public static final int alert_BTN_star_2 = 2131296380;
    public static final int alert_BTN_star_3 = 2131296381;
    public static final int alert_BTN_star_4 = 2131296382;
    public static final int alert_BTN_star_5 = 2131296383;
    public static final int alert_BTN_stop = 2131296384;
    public static final int alert_IMG_google = 2131296385;
    public static final int alert_LAY_back = 2131296386;
    public static final int alert_LAY_stars = 2131296387;
    public static final int alert_LBL_content = 2131296388;
    public static final int alert_LBL_google = 2131296389;
    public static final int alert_LBL_title = 2131296390;
    /**
     * all (2131296391) resumes the short names after the alert_ block. From here to barrier, each
     * value is one above the line before.
     */
    public static final int all = 2131296391;
    public static final int always = 2131296392;
    public static final int anticipate = 2131296393;
    public static final int anticipateOvershoot = 2131296394;
    public static final int appbar = 2131296395;
    public static final int async = 2131296396;
    public static final int auto = 2131296397;
    public static final int background = 2131296398;
    public static final int barrier = 2131296399;

    /**
     * action1 to action3 are 2131296400 to 2131296402, and text1 to text4 are 2131296406 to
     * 2131296409; each run is contiguous. description, optimization_step, problem_icon lie between
     * the two runs, so adding an offset to battery_saver_action1_button reaches a text constant
     * only with +6 and up, not +3.
     */
    public static final int battery_saver_action1_button = 2131296400;
    public static final int battery_saver_action2_button = 2131296401;
    public static final int battery_saver_action3_button = 2131296402;
    public static final int battery_saver_description = 2131296403;
    public static final int battery_saver_optimization_step = 2131296404;
    public static final int battery_saver_problem_icon = 2131296405;
    public static final int battery_saver_text1 = 2131296406;
    public static final int battery_saver_text2 = 2131296407;
    public static final int battery_saver_text3 = 2131296408;
    public static final int battery_saver_text4 = 2131296409;
    public static final int battery_saver_title = 2131296410;

    public static final int beginning = 2131296411;
    public static final int blocking = 2131296412;
    public static final int bold = 2131296413;
    public static final int bottom = 2131296414;
    public static final int bounce = 2131296415;
    public static final int btnRingtoneCancel = 2131296416;
    public static final int btnRingtoneSelect = 2131296417;
    public static final int buttonPanel = 2131296418;
    public static final int cancel_action = 2131296419;
    public static final int cancel_button = 2131296420;
    public static final int center = 2131296421;
    public static final int center_horizontal = 2131296422;
    public static final int center_vertical = 2131296423;

    public static final int chains = 2131296424;
    public static final int checkbox = 2131296425;
    public static final int checked = 2131296426;
    public static final int chip = 2131296427;
    public static final int chip_group = 2131296428;
    public static final int chronometer = 2131296429;

    /**
     * circle_button (2131296431) and circle_button_text (2131296432) are declared above circle,
     * whose value 2131296430 is lower, so declaration order is not value order here. clear_text
     * continues the count at 2131296433.
     */
    public static final int circle_button = 2131296431;
    public static final int circle_button_text = 2131296432;

    /**
     * Declared after the two circle_button constants, but holds the value just below them.
     */
    public static final int circle = 2131296430;
    public static final int clear_text = 2131296433;
    public static final int clip_horizontal = 2131296434;
    public static final int clip_vertical = 2131296435;
    public static final int collapseActionView = 2131296436;
    public static final int confirm_button = 2131296437;
    public static final int constraintLayout = 2131296438;
    public static final int container = 2131296439;
    public static final int content = 2131296440;
    public static final int contentPanel = 2131296441;
    public static final int coordinator = 2131296442;

    /**
     * The four credits_list_ constants take 2131296451 to 2131296454 but are declared before the
     * cpv_ group, which holds the lower values 2131296443 to 2131296450. In numeric order the
     * sequence is coordinator, then the cpv_ group, then the credits_list_ group, then custom.
     */
    public static final int credits_list_author = 2131296451;

    public static final int credits_list_name = 2131296452;

    public static final int credits_list_recycler = 2131296453;

    public static final int credits_list_url_button = 2131296454;

    /**
     * Resumes numeric order at 2131296443, one above coordinator (2131296442).
     */
    public static final int cpv_arrow_right = 2131296443;
    public static final int cpv_color_image_view = 2131296444;
    public static final int cpv_color_panel_new = 2131296445;
    public static final int cpv_color_panel_old = 2131296446;
    public static final int cpv_color_panel_view = 2131296447;
    public static final int cpv_color_picker_view = 2131296448;
    public static final int cpv_hex = 2131296449;
    public static final int cpv_preference_preview_color_panel = 2131296450;
    /**
     * One above credits_list_url_button (2131296454), not above cpv_preference_preview_color_panel
     * (2131296450), the line just before it.
     */
    public static final int custom = 2131296455;
    public static final int customPanel = 2131296456;
    public static final int cut = 2131296457;

    public static final int daily_assistant_cancel = 2131296458;
    public static final int daily_assistant_container = 2131296459;
    public static final int daily_assistant_icon = 2131296460;
    public static final int daily_assistant_text = 2131296461;

    /**
     * These two share their endings with accent_color_text (2131296268) and primary_color_text
     * (2131296668), yet the values lie far apart. Each name's place follows its whole text, not
     * any pairing between names, so one cannot be derived from the other.
     */
    public static final int dark_accent_color_text = 2131296462;
    public static final int dark_primary_color_text = 2131296463;
    public static final int date_picker_actions = 2131296464;


    /**
     * Seven consecutive values, 2131296465 to 2131296471, with single-digit suffixes, so day k for
     * k from 1 to 7 is day1_button + (k - 1); k = 4 gives 2131296468, which is day4_button. A k of
     * 0 or 8 would land on date_picker_actions (2131296464) or decelerate (2131296472), so k must
     * be range-checked before the addition.
     */
    public static final int day1_button = 2131296465;
    public static final int day2_button = 2131296466;
    public static final int day3_button = 2131296467;
    public static final int day4_button = 2131296468;
    public static final int day5_button = 2131296469;
    public static final int day6_button = 2131296470;
    public static final int day7_button = 2131296471;


    /**
     * One above day7_button; the two blank lines before it skip no value.
     */
    public static final int decelerate = 2131296472;
    public static final int decor_content_parent = 2131296473;
    public static final int default_activity_button = 2131296474;
    public static final int design_bottom_sheet = 2131296475;
    public static final int design_menu_item_action_area = 2131296476;
    public static final int design_menu_item_action_area_stub = 2131296477;
    public static final int design_menu_item_text = 2131296478;
    public static final int design_navigation_view = 2131296479;
    public static final int dialog_button = 2131296480;
    public static final int dimensions = 2131296481;
    public static final int direct = 2131296482;
    public static final int disableHome = 2131296483;

    /**
     * drawer_layout and dropdown_menu hold the adjacent values 2131296484 and 2131296485 despite
     * the blank lines around them.
     */
    public static final int drawer_layout = 2131296484;

    public static final int dropdown_menu = 2131296485;


    public static final int edit_query = 2131296486;
    public static final int end = 2131296487;
    public static final int end_padder = 2131296488;
    public static final int enterAlways = 2131296489;
    public static final int enterAlwaysCollapsed = 2131296490;
    public static final int exitUntilCollapsed = 2131296491;
    public static final int expand_activities_button = 2131296492;
    public static final int expanded_menu = 2131296493;

    public static final int fab = 2131296494;

    public static final int facebook = 2131296495;
    public static final int fade = 2131296496;
    public static final int fastOutLinearIn = 2131296497;
    public static final int fastOutSlowIn = 2131296498;
    public static final int fill = 2131296499;
    public static final int fill_horizontal = 2131296500;
    public static final int fill_vertical = 2131296501;
    public static final int filled = 2131296502;
    public static final int filter_chip = 2131296503;
    public static final int fitToContents = 2131296504;
    public static final int fixed = 2131296505;
    public static final int forever = 2131296506;

    /**
     * gentle_button, gentle_section and gentle_section_card are 2131296507 to 2131296509, but
     * offsets from a *_button constant are not shared between groups. gentle_section is
     * gentle_button + 1, while ringtone_section is ringtone_button + 3 and vibration_section is
     * vibration_button + 4.
     */
    public static final int gentle_button = 2131296507;
    public static final int gentle_section = 2131296508;
    public static final int gentle_section_card = 2131296509;
    /**
     * In this group and in the ringtone_volume, snooze_time and vibration_intensity groups, the
     * _label constant is the base value + 1 and the _text constant is the base + 2. For example,
     * gentle_time 2131296510 gives label 2131296511 and text 2131296512.
     */
    public static final int gentle_time = 2131296510;
    public static final int gentle_time_label = 2131296511;
    public static final int gentle_time_text = 2131296512;

    public static final int ghost_view = 2131296513;
    public static final int glide_custom_view_target_tag = 2131296514;
    public static final int gone = 2131296515;
    public static final int googleplus = 2131296516;
    public static final int gridView = 2131296517;
    public static final int group_divider = 2131296518;
    public static final int groups = 2131296519;
    public static final int guideline = 2131296520;
    /**
     * guideline15 (2131296521) sits between guideline and guideline2 because text order compares
     * '1' before '2'. As a result guideline2 is guideline + 2, not guideline + 1, and no
     * guidelineN can be computed from N.
     */
    public static final int guideline15 = 2131296521;
    public static final int guideline2 = 2131296522;
    public static final int guideline3 = 2131296523;
    public static final int guideline4 = 2131296524;
    public static final int guideline5 = 2131296525;
    public static final int hideable = 2131296526;
    public static final int home = 2131296527;
    public static final int homeAsUp = 2131296528;
    public static final int horizontal = 2131296529;
    public static final int icon = 2131296530;
    public static final int icon_frame = 2131296531;
    public static final int icon_group = 2131296532;
    public static final int ifRoom = 2131296533;
    public static final int image = 2131296534;
    public static final int imageSelected = 2131296535;
    public static final int imageSound = 2131296536;
    public static final int info = 2131296537;
    public static final int invisible = 2131296538;
    public static final int italic = 2131296539;
    public static final int item_power_menu_icon = 2131296540;
    public static final int item_power_menu_layout = 2131296541;
    public static final int item_power_menu_title = 2131296542;
    public static final int item_touch_helper_previous_elevation = 2131296543;
    public static final int labeled = 2131296544;

    public static final int landscape = 2131296545;

    public static final int large = 2131296546;
    public static final int largeLabel = 2131296547;
    public static final int layoutDialogMusicPicker = 2131296548;
    public static final int layoutMainRoot = 2131296549;
    public static final int layoutMusicPicker = 2131296550;
    public static final int left = 2131296551;
    /**
     * line1 and line3 hold the adjacent values 2131296552 and 2131296553. No constant lies between
     * them, so the digits in these names do not map to offsets.
     */
    public static final int line1 = 2131296552;
    public static final int line3 = 2131296553;
    public static final int linear = 2131296554;
    /**
     * linearLayout to linearLayout5 are consecutive, 2131296555 to 2131296559, with the unsuffixed
     * name first. For N from 2 to 5, linearLayoutN is linearLayout + (N - 1), so linearLayout3 is
     * 2131296557.
     */
    public static final int linearLayout = 2131296555;
    public static final int linearLayout2 = 2131296556;
    public static final int linearLayout3 = 2131296557;
    public static final int linearLayout4 = 2131296558;
    public static final int linearLayout5 = 2131296559;
    public static final int linearOutSlowIn = 2131296560;
    public static final int linkedin = 2131296561;
    public static final int list = 2131296562;
    public static final int listMode = 2131296563;
    public static final int list_item = 2131296564;

    public static final int main_container = 2131296565;
    public static final int main_content = 2131296566;
    public static final int masked = 2131296567;
    /**
     * The mdtp_ constants run from 2131296568 to 2131296599 without a break.
     */
    public static final int mdtp_am_label = 2131296568;
    public static final int mdtp_ampm_layout = 2131296569;
    public static final int mdtp_animator = 2131296570;
    public static final int mdtp_cancel = 2131296571;
    public static final int mdtp_center_view = 2131296572;
    public static final int mdtp_date_picker_day = 2131296573;
    public static final int mdtp_date_picker_header = 2131296574;
    public static final int mdtp_date_picker_month = 2131296575;
    public static final int mdtp_date_picker_month_and_day = 2131296576;
    public static final int mdtp_date_picker_year = 2131296577;
    public static final int mdtp_day_picker_selected_date_layout = 2131296578;
    public static final int mdtp_done_background = 2131296579;
    public static final int mdtp_hour_space = 2131296580;
    public static final int mdtp_hours = 2131296581;
    public static final int mdtp_minutes = 2131296582;

    /**
     * The blank line above skips no value: mdtp_minutes_space is 2131296583, one above
     * mdtp_minutes.
     */
    public static final int mdtp_minutes_space = 2131296583;
    public static final int mdtp_month_text_view = 2131296584;
    public static final int mdtp_next_month_arrow = 2131296585;
    public static final int mdtp_ok = 2131296586;
    public static final int mdtp_pager = 2131296587;
    public static final int mdtp_pm_label = 2131296588;
    public static final int mdtp_previous_month_arrow = 2131296589;
    public static final int mdtp_seconds = 2131296590;
    public static final int mdtp_seconds_space = 2131296591;
    public static final int mdtp_separator = 2131296592;
    public static final int mdtp_separator_seconds = 2131296593;
    public static final int mdtp_tabs = 2131296594;
    public static final int mdtp_time_display = 2131296595;
    public static final int mdtp_time_display_background = 2131296596;
    public static final int mdtp_time_picker = 2131296597;
    public static final int mdtp_time_picker_dialog = 2131296598;
    public static final int mdtp_time_picker_header = 2131296599;
    public static final int media_actions = 2131296600;
    public static final int message = 2131296601;
    public static final int messenger = 2131296602;
    public static final int middle = 2131296603;
    public static final int mini = 2131296604;
    public static final int month_grid = 2131296605;
    public static final int month_navigation_bar = 2131296606;
    public static final int month_navigation_fragment_toggle = 2131296607;
    public static final int month_navigation_next = 2131296608;
    public static final int month_navigation_previous = 2131296609;
    public static final int month_title = 2131296610;
    /**
     * The mtrl_ constants span 2131296611 to 2131296629. mtrl_picker_text_input_range_end comes
     * before range_start because e sorts before s.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131296611;
    public static final int mtrl_calendar_days_of_week = 2131296612;
    public static final int mtrl_calendar_frame = 2131296613;
    public static final int mtrl_calendar_selection_frame = 2131296614;
    public static final int mtrl_calendar_text_input_frame = 2131296615;
    public static final int mtrl_calendar_viewpager = 2131296616;
    public static final int mtrl_calendar_year_selector_frame = 2131296617;
    public static final int mtrl_card_checked_layer_id = 2131296618;
    public static final int mtrl_child_content_container = 2131296619;
    public static final int mtrl_internal_children_alpha_tag = 2131296620;
    public static final int mtrl_picker_fullscreen = 2131296621;
    public static final int mtrl_picker_header = 2131296622;
    public static final int mtrl_picker_header_selection_text = 2131296623;
    public static final int mtrl_picker_header_title_and_selection = 2131296624;
    public static final int mtrl_picker_header_toggle = 2131296625;
    public static final int mtrl_picker_text_input_date = 2131296626;
    public static final int mtrl_picker_text_input_range_end = 2131296627;
    public static final int mtrl_picker_text_input_range_start = 2131296628;
    public static final int mtrl_picker_title_text = 2131296629;
    public static final int multiply = 2131296630;

    /**
     * Each nav_ constant is followed by a blank line, but the twelve values from nav_app_name to
     * nav_view are still consecutive, 2131296631 to 2131296642.
     */
    public static final int nav_app_name = 2131296631;

    public static final int nav_app_version = 2131296632;

    public static final int nav_battery_saver = 2131296633;

    public static final int nav_credits = 2131296634;

    public static final int nav_daily_assistant = 2131296635;

    public static final int nav_header_layout = 2131296636;

    public static final int nav_landscape = 2131296637;

    public static final int nav_more_apps = 2131296638;

    public static final int nav_rate = 2131296639;

    public static final int nav_settings = 2131296640;

    public static final int nav_share = 2131296641;

    public static final int nav_view = 2131296642;

    /**
     * Follows nav_view at 2131296643 because the underscore in nav_view sorts before the
     * lower-case i of navigation.
     */
    public static final int navigation_header_container = 2131296643;
    public static final int never = 2131296644;
    public static final int noScroll = 2131296645;
    public static final int none = 2131296646;
    public static final int normal = 2131296647;
    public static final int notification_background = 2131296648;
    public static final int notification_main_column = 2131296649;
    public static final int notification_main_column_container = 2131296650;
    public static final int off = 2131296651;
    public static final int on = 2131296652;
    public static final int outline = 2131296653;
    public static final int overshoot = 2131296654;
    public static final int packed = 2131296655;
    public static final int parallax = 2131296656;
    public static final int parent = 2131296657;
    public static final int parentPanel = 2131296658;
    public static final int parent_matrix = 2131296659;
    public static final int password_toggle = 2131296660;
    public static final int peekHeight = 2131296661;
    public static final int percent = 2131296662;
    public static final int pin = 2131296663;
    public static final int power_background = 2131296664;
    public static final int power_menu_card = 2131296665;
    public static final int power_menu_listView = 2131296666;
    public static final int preset = 2131296667;
    public static final int primary_color_text = 2131296668;
    public static final int progress_circular = 2131296669;
    public static final int progress_horizontal = 2131296670;
    public static final int radio = 2131296671;
    public static final int recycler_view = 2131296672;
    public static final int regular = 2131296673;
    public static final int right = 2131296674;
    public static final int right_icon = 2131296675;
    public static final int right_side = 2131296676;

    /**
     * The ringtone_ group runs from 2131296677 to 2131296684. ringtone_picker_button (2131296679)
     * is not ringtone_button + 1, because ringtone_name falls between them.
     */
    public static final int ringtone_button = 2131296677;
    public static final int ringtone_name = 2131296678;
    public static final int ringtone_picker_button = 2131296679;
    public static final int ringtone_section = 2131296680;
    public static final int ringtone_section_card = 2131296681;
    public static final int ringtone_volume = 2131296682;
    public static final int ringtone_volume_label = 2131296683;
    public static final int ringtone_volume_text = 2131296684;

    /**
     * Holds 2131296685, one above ringtone_volume_text. The two blank lines below it skip no
     * value, since save_image_matrix is 2131296686.
     */
    public static final int rounded = 2131296685;


    public static final int save_image_matrix = 2131296686;
    public static final int save_non_transition_alpha = 2131296687;
    public static final int save_scale_type = 2131296688;
    public static final int scale = 2131296689;
    public static final int screen = 2131296690;
    public static final int scroll = 2131296691;
    public static final int scrollIndicatorDown = 2131296692;
    public static final int scrollIndicatorUp = 2131296693;
    public static final int scrollView = 2131296694;
    public static final int scrollable = 2131296695;
    /**
     * The search_ constants are consecutive from 2131296696 to 2131296705 in text order, so
     * search_close_btn comes before search_edit_frame.
     */
    public static final int search_badge = 2131296696;
    public static final int search_bar = 2131296697;
    public static final int search_button = 2131296698;
    public static final int search_close_btn = 2131296699;
    public static final int search_edit_frame = 2131296700;
    public static final int search_go_btn = 2131296701;
    public static final int search_mag_icon = 2131296702;
    public static final int search_plate = 2131296703;
    public static final int search_src_text = 2131296704;
    public static final int search_voice_btn = 2131296705;

    public static final int section_label = 2131296706;
    public static final int seekbar = 2131296707;
    public static final int seekbar_value = 2131296708;
    public static final int select_dialog_listview = 2131296709;

    public static final int selected = 2131296710;

    /**
     * The settings_ constants fill 2131296711 to 2131296735 across three blocks separated by blank
     * lines, with no value skipped between blocks.
     */
    public static final int settings_accent_color = 2131296711;
    public static final int settings_auto_dark_mode = 2131296712;
    public static final int settings_colors_button = 2131296713;
    public static final int settings_colors_chevron = 2131296714;
    public static final int settings_colors_text = 2131296715;
    public static final int settings_dark_accent_color = 2131296716;
    public static final int settings_dark_mode_description = 2131296717;
    public static final int settings_dark_primary_color = 2131296718;
    public static final int settings_disable_dark_mode = 2131296719;
    public static final int settings_email_button = 2131296720;
    public static final int settings_enable_dark_mode = 2131296721;

    public static final int settings_fragment_container = 2131296722;
    public static final int settings_main_container = 2131296723;
    public static final int settings_more_customization_text = 2131296724;
    public static final int settings_primary_color = 2131296725;

    /**
     * settings_widget_accent_color and settings_widget_accent_color_text are 2131296726 and
     * 2131296727. settings_widget_text_color and its _text partner follow the same one-step
     * pattern at 2131296731 and 2131296732.
     */
    public static final int settings_widget_accent_color = 2131296726;
    public static final int settings_widget_accent_color_text = 2131296727;
    public static final int settings_widget_background = 2131296728;
    public static final int settings_widget_background_text = 2131296729;
    public static final int settings_widget_font_size_label = 2131296730;
    public static final int settings_widget_text_color = 2131296731;
    public static final int settings_widget_text_color_text = 2131296732;
    public static final int settings_widgets_button = 2131296733;
    public static final int settings_widgets_chevron = 2131296734;
    public static final int settings_widgets_text = 2131296735;

    public static final int shades_divider = 2131296736;
    public static final int shades_layout = 2131296737;

    public static final int share_main_container = 2131296738;
    public static final int share_text = 2131296739;

    public static final int shortcut = 2131296740;
    public static final int showCustom = 2131296741;
    public static final int showHome = 2131296742;
    public static final int showTitle = 2131296743;
    public static final int skipCollapsed = 2131296744;

    public static final int sleepy_moon = 2131296745;

    public static final int slide = 2131296746;
    public static final int smallLabel = 2131296747;
    public static final int snackbar_action = 2131296748;
    public static final int snackbar_text = 2131296749;
    public static final int snap = 2131296750;
    public static final int snapMargins = 2131296751;

    /**
     * snooze_button, snooze_section and snooze_section_card are 2131296752 to 2131296754, the same
     * one-step layout as the gentle_ group, though at a different base.
     */
    public static final int snooze_button = 2131296752;
    public static final int snooze_section = 2131296753;
    public static final int snooze_section_card = 2131296754;
    public static final int snooze_time = 2131296755;
    public static final int snooze_time_label = 2131296756;
    public static final int snooze_time_text = 2131296757;

    public static final int spacer = 2131296758;
    public static final int spinner = 2131296759;
    public static final int split_action_bar = 2131296760;
    public static final int spread = 2131296761;
    public static final int spread_inside = 2131296762;
    public static final int square = 2131296763;
    public static final int src_atop = 2131296764;
    public static final int src_in = 2131296765;
    public static final int src_over = 2131296766;
    public static final int standard = 2131296767;
    public static final int start = 2131296768;
    public static final int status_bar_latest_event_content = 2131296769;
    public static final int stopwatch_lap_text = 2131296770;
    public static final int stretch = 2131296771;
    public static final int submenuarrow = 2131296772;
    public static final int submit_area = 2131296773;

    public static final int switchWidget = 2131296774;
    public static final int tabMode = 2131296775;
    public static final int tag_accessibility_actions = 2131296776;
    public static final int tag_accessibility_clickable_spans = 2131296777;
    public static final int tag_accessibility_heading = 2131296778;
    public static final int tag_accessibility_pane_title = 2131296779;
    public static final int tag_screen_reader_focusable = 2131296780;
    public static final int tag_transition_group = 2131296781;
    public static final int tag_unhandled_key_event_manager = 2131296782;
    public static final int tag_unhandled_key_listeners = 2131296783;
    /**
     * text and text2 are 2131296784 and 2131296785. textEnd follows at 2131296786 because a digit
     * sorts before the upper-case E.
     */
    public static final int text = 2131296784;
    public static final int text2 = 2131296785;
    public static final int textEnd = 2131296786;
    public static final int textItemHeader = 2131296787;
    public static final int textMusicHeader = 2131296788;
    public static final int textSoundName = 2131296789;
    public static final int textSpacerNoButtons = 2131296790;
    public static final int textSpacerNoTitle = 2131296791;
    public static final int textStart = 2131296792;
    /**
     * text_input_end_icon comes after textStart because upper-case letters sort before the
     * underscore. textinput_counter comes after both because lower-case i sorts after the
     * underscore.
     */
    public static final int text_input_end_icon = 2131296793;
    public static final int text_input_start_icon = 2131296794;
    public static final int textinput_counter = 2131296795;
    public static final int textinput_error = 2131296796;
    public static final int textinput_helper_text = 2131296797;
    public static final int time = 2131296798;

    public static final int title = 2131296799;

    public static final int titleDividerNoCustom = 2131296800;
    public static final int title_template = 2131296801;
    public static final int toast_icon = 2131296802;
    public static final int toast_root = 2131296803;
    public static final int toast_text = 2131296804;

    public static final int toolbar = 2131296805;

    /**
     * top (2131296806) follows toolbar, and topPanel follows top, because a longer name sorts
     * right after its own prefix.
     */
    public static final int top = 2131296806;
    public static final int topPanel = 2131296807;
    public static final int touch_outside = 2131296808;
    public static final int transition_current_scene = 2131296809;
    public static final int transition_layout_save = 2131296810;
    public static final int transition_position = 2131296811;
    public static final int transition_scene_layoutid_cache = 2131296812;
    public static final int transition_transform = 2131296813;
    /**
     * The four transparency_ constants are consecutive, 2131296814 to 2131296817, with layout
     * first and title last in text order.
     */
    public static final int transparency_layout = 2131296814;
    public static final int transparency_seekbar = 2131296815;
    public static final int transparency_text = 2131296816;
    public static final int transparency_title = 2131296817;

    public static final int tumblr = 2131296818;
    public static final int twitter = 2131296819;
    public static final int unchecked = 2131296820;
    public static final int uniform = 2131296821;
    public static final int unlabeled = 2131296822;
    public static final int up = 2131296823;
    public static final int useLogo = 2131296824;
    public static final int vertical = 2131296825;

    /**
     * vibration_button is 2131296826, and the three vibration_intensity constants take the next
     * three values before vibration_section (2131296830). Code that counts from the button to the
     * section must skip those three.
     */
    public static final int vibration_button = 2131296826;
    public static final int vibration_intensity = 2131296827;
    public static final int vibration_intensity_label = 2131296828;
    public static final int vibration_intensity_text = 2131296829;
    public static final int vibration_section = 2131296830;
    public static final int vibration_section_card = 2131296831;

    public static final int view_offset_helper = 2131296832;
    public static final int visible = 2131296833;
    public static final int widget_background = 2131296834;
    public static final int widget_font_size = 2131296835;
    public static final int widget_font_size_text = 2131296836;
    public static final int withText = 2131296837;
    /**
     * wrap_content holds 2131296839, the largest value in the class, yet it is declared above wrap
     * (2131296838). The last line here is therefore not the highest value; reading the final
     * declaration to find the top of the range gives a result one too low.
     */
    public static final int wrap_content = 2131296839;
    public static final int wrap = 2131296838;

}
