/*
 * Holds layout resource ids as public static fields that are passed to inflaters. Because they are
 * not final, each use reads the current value.
 */
package app.billing;

public abstract class LayoutResources {

    public static int activity_main = 0x7f0c001c;

    public static int activity_splash = 0x7f0c001d;

    public static int copy_share_coordinates_address_dialog_view = 0x7f0c0021;

    public static int custom_notification = 0x7f0c0023;

    public static int dialog_permission_request = 0x7f0c0033;

    public static int dialog_premium_subscription = 0x7f0c0034;

    public static int dialog_purchase_status = 0x7f0c0035;

    public static int dialog_step_counter_note = 0x7f0c0036;

    public static int flashlight_preference_with_image = 0x7f0c0038;

    public static int fragment_app_promotion = 0x7f0c0039;

    public static int fragment_classic_compass = 0x7f0c003a;

    public static int fragment_compass = 0x7f0c003b;

    public static int fragment_end = 0x7f0c003c;
    public static int fragment_history = 0x7f0c003d;

    public static int fragment_home = 0x7f0c003e;

    public static int fragment_map = 0x7f0c003f;

    public static int fragment_step_counter = 0x7f0c0040;

    public static int item_step_data = 0x7f0c0044;

    public static int permission_alert_dialog_view = 0x7f0c007f;

    /**
     * Inflated through DataBindingUtil in showSensorStatusDialog and cast to
     * CompassViewModelBinding, so this layout must produce that binding type or the cast throws.
     */
    public static int sensor_alert_dialog_view = 0x7f0c0093;

    public static int show_rating_dialog_layout = 0x7f0c0094;

    public static int sound_meter_preference_with_image = 0x7f0c0095;

}
