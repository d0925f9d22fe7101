/*
 * Holds integer ids as public static fields that other code compares against or passes to
 * framework calls. These include the menu item ids tested in
 * ClassicCompassMenuProvider.onMenuItemSelected and the navigation action id it passes to the
 * navigation controller. The names group into fragment destinations, navigation actions named
 * source_to_destination, and view and menu item ids.
 */
package app.billing;

/**
 * Abstract, with only static members, so no instance is made here. Because the fields are not
 * final, they are not compile-time constants: each use reads the current value, and any assignment
 * elsewhere changes every comparison made against it.
 */
public abstract class IdResources {
    public static int AppPromotionFragment = 0x7f090001;
    public static int ClassicCompassFragment = 0x7f090005;
    public static int DigitalCompassFragment = 0x7f090006;
    public static int EndFragment = 0x7f090007;
    public static int HistoryFragment = 0x7f090009;
    public static int HomeFragment = 0x7f09000a;
    public static int MapFragment = 0x7f09000c;
    public static int SettingsFragment= 0x7f090013;
    public static int SoundMeterAppImageView = 0x7f090014;
    public static int StepCounterFragment= 0x7f090015;
    /**
     * Action ids are passed to navigate, which looks the action up from the current destination
     * and throws IllegalArgumentException when that destination cannot reach it.
     */
    public static int action_AppPromotionFragment_to_SettingsFragment = 0x7f09003e;
    public static int action_ClassicCompassFragment_to_EndFragment = 0x7f09003f;
    public static int action_ClassicCompassFragment_to_HomeFragment = 0x7f090040;
    public static int action_ClassicCompassFragment_to_MapFragment = 0x7f090041;
    /**
     * Used by the settings branch of onMenuItemSelected, after the torch and strobe have been
     * turned off.
     */
    public static int action_ClassicCompassFragment_to_SettingsFragment = 0x7f090042;
    public static int action_DigitalCompassFragment_to_EndFragment = 0x7f090043;
    public static int action_DigitalCompassFragment_to_HomeFragment = 0x7f090044;
    public static int action_DigitalCompassFragment_to_MapFragment = 0x7f090045;
    public static int action_DigitalCompassFragment_to_SettingsFragment = 0x7f090046;
    public static int action_EndFragment_to_ClassicCompassFragment= 0x7f090047;
    public static int action_EndFragment_to_DigitalCompassFragment= 0x7f090048;
    public static int action_EndFragment_to_MapFragment= 0x7f090049;
    public static int action_HistoryFragment_to_StepCounterFragment = 0x7f09004a;
    public static int action_HomeFragment_to_ClassicCompassFragment = 0x7f09004b;
    public static int action_HomeFragment_to_DigitalCompassFragment = 0x7f09004c;
    public static int action_HomeFragment_to_MapFragment = 0x7f09004d;
    public static int action_HomeFragment_to_StepCounterFragment = 0x7f09004e;
    public static int action_MapFragment_to_ClassicCompassFragment = 0x7f09004f;
    public static int action_MapFragment_to_DigitalCompassFragment = 0x7f090050;
    public static int action_MapFragment_to_EndFragment = 0x7f090051;
    public static int action_MapFragment_to_HomeFragment = 0x7f090052;
    public static int action_SettingsFragment_to_AppPromotionFragment = 0x7f090053;
    public static int action_SettingsFragment_to_ClassicCompassFragment = 0x7f090054;
    public static int action_SettingsFragment_to_DigitalCompassFragment = 0x7f090055;
    public static int action_SettingsFragment_to_StepCounterFragment = 0x7f090056;
    public static int action_StepCounterFragment_to_HistoryFragment = 0x7f090057;
    public static int action_StepCounterFragment_to_HomeFragment = 0x7f090058;
    public static int action_StepCounterFragment_to_SettingsFragment = 0x7f090059;
    /**
     * Compared second in onMenuItemSelected, where it opens the sensor status dialog, and looked
     * up with findItem in updateSensorIcon. If the inflated menu has no item with this id,
     * updateSensorIcon changes nothing visible.
     */
    public static int action_sensor_status = 0x7f09006a;
    /**
     * Compared third in onMenuItemSelected. A clicked id that matches none of flashlight_selector,
     * action_sensor_status or action_settings makes that method return false.
     */
    public static int action_settings= 0x7f09006b;
    /**
     * The menu provider does not use the view ids from here on; its Snackbars anchor to
     * android.R.id.content instead.
     */
    public static int ad_view_container = 0x7f09006f;
    public static int address_container = 0x7f090071;
    public static int address_text = 0x7f090072;
    public static int altitude_text = 0x7f090079;
    public static int appIconImageView = 0x7f090080;
    public static int appImageView = 0x7f090081;
    public static int backButton = 0x7f09008a;
    public static int benefits_container= 0x7f090090;
    public static int buttonLayout = 0x7f09009d;
    public static int button_container = 0x7f09009f;
    public static int buttonsLayout = 0x7f0900a0;
    public static int calorieAndDistance = 0x7f0900a3;
    public static int calorieCounter = 0x7f0900a4;
    public static int calorieText= 0x7f0900a5;
    public static int calorie_image = 0x7f0900a6;
    public static int calorie_text = 0x7f0900a7;
    public static int caloriesTextView = 0x7f0900a8;
    public static int classic_compass = 0x7f0900b7;
    public static int compass = 0x7f0900be;
    public static int complete_message = 0x7f0900bf;
    public static int confirm_button = 0x7f0900c1;
    public static int coordinates_container = 0x7f0900c8;
    public static int coordinates_text = 0x7f0900c9;
    public static int copy_address_button = 0x7f0900cb;
    public static int copy_coordinates_button = 0x7f0900cc;
    public static int copy_location_button= 0x7f0900cd;
    public static int current_address_text = 0x7f0900d2;
    public static int current_coordinates_text = 0x7f0900d3;
    public static int current_location_text = 0x7f0900d4;
    public static int dateTextView= 0x7f0900da;
    public static int deleteButton = 0x7f0900e0;
    public static int deleteImageView = 0x7f0900e1;
    public static int descriptionTextView= 0x7f0900e4;
    public static int dialog_message = 0x7f0900eb;
    public static int dialog_message_01 = 0x7f0900ec;
    public static int dialog_message_02 = 0x7f0900ed;
    public static int dialog_price = 0x7f0900ee;
    public static int dialog_title = 0x7f0900ef;
    public static int digital_compass_title = 0x7f0900f0;
    public static int distanceCounter = 0x7f0900f8;
    public static int distanceTextView= 0x7f0900f9;
    public static int distanceUnitText= 0x7f0900fa;
    public static int distance_image = 0x7f0900fb;
    public static int divider = 0x7f0900fc;
    public static int end_fragment_root_layout = 0x7f090111;
    public static int exit_confirmation_layout = 0x7f090116;
    public static int fiveStar = 0x7f090123;
    public static int flare_image = 0x7f090125;
    public static int flashlightAppImageView = 0x7f090126;
    /**
     * Compared first in onMenuItemSelected. The checked state of this item decides whether a tap
     * runs the torch-on half or the torch-off half. Because the branches are tested in order, an
     * id equal to this value would never reach the sensor or settings branch.
     */
    public static int flashlight_selector = 0x7f090127;
    public static int footprint_image = 0x7f09012b;
    public static int freeUsesCount = 0x7f09012e;
    public static int guideline = 0x7f090139;
    public static int headerLayout = 0x7f09013a;
    public static int helpImage = 0x7f09013c;
    public static int historyButton = 0x7f09013f;
    public static int home_fragment_root_view = 0x7f090142;
    public static int horizontal_guideline_bottom = 0x7f090145;
    public static int how_to_display_sunrise_sunset = 0x7f090147;
    public static int iconImageView = 0x7f09014a;
    public static int linearLayout = 0x7f090165;
    public static int listDivider = 0x7f090166;
    public static int loading_text = 0x7f090169;
    public static int location_container = 0x7f09016b;
    public static int mapButton = 0x7f09016e;
    public static int mapButtonInfo = 0x7f09016f;
    public static int map_container = 0x7f090170;
    public static int map_fragment= 0x7f090171;
    public static int menu_classic_compass = 0x7f09018b;
    public static int menu_compass_with_map = 0x7f09018c;
    public static int menu_digital_compass = 0x7f09018d;
    public static int menu_header_card = 0x7f09018e;
    public static int menu_step_counter = 0x7f09018f;
    public static int messageTextView = 0x7f090191;
    public static int messageView= 0x7f090192;
    public static int nav_graph = 0x7f0901b5;
    public static int nav_host_fragment_content_main = 0x7f0901b7;
    public static int negativeButton= 0x7f0901bf;
    public static int notification_instruction = 0x7f0901c9;
    public static int one_time_purchase_info = 0x7f0901d4;
    public static int permission_icon = 0x7f0901f1;
    public static int permission_message = 0x7f0901f2;
    public static int permission_title = 0x7f0901f3;
    public static int positiveButton = 0x7f0901f6;
    public static int premiumBadge = 0x7f0901fb;
    public static int premium_icon = 0x7f0901fc;
    public static int pressure_text = 0x7f0901fe;
    public static int progress_bar = 0x7f0901ff;
    public static int progress_circular = 0x7f090200;
    public static int removeAdsButton= 0x7f090206;
    public static int sensor_calibration_explanation_image = 0x7f09022a;
    public static int sensor_calibration_explanation_text = 0x7f09022b;
    public static int sensor_status_text_and_icon = 0x7f09022c;
    public static int share_address_button = 0x7f09022d;
    public static int share_coordinates_button = 0x7f09022e;
    public static int share_location_button = 0x7f09022f;
    public static int share_record_button = 0x7f090230;
    public static int simpleCompassView= 0x7f090237;
    public static int splash_activity_image = 0x7f090246;
    public static int splash_activity_title = 0x7f090247;
    public static int startStopButton = 0x7f090254;
    public static int stepCountTextView= 0x7f090259;
    public static int stepCounter = 0x7f09025a;
    public static int stepCounterNote= 0x7f09025b;
    public static int stepDataRecyclerView = 0x7f09025c;
    public static int stepText = 0x7f09025d;
    public static int step_count_text = 0x7f09025e;
    public static int subscription_info = 0x7f090263;
    public static int sunriseIcon = 0x7f090264;
    public static int sunriseTextView = 0x7f090265;
    public static int sunrise_layout = 0x7f090266;
    public static int sunrise_sunset_layout = 0x7f090267;
    public static int sunsetIcon = 0x7f090268;
    public static int sunsetTextView = 0x7f090269;
    public static int sunset_layout = 0x7f09026a;
    public static int temperature_text= 0x7f09027d;
    public static int titleLayout = 0x7f090293;
    public static int titleTextView = 0x7f090294;
    public static int titleView = 0x7f090295;
    public static int toolbar = 0x7f090298;
    public static int userGuideButton =0x7f0902ac;
    public static int validity_info = 0x7f0902ad;
    public static int walkIcon = 0x7f0902b9;
    public static int weather_container = 0x7f0902ba;
}
