/*
 * Maps names to the integer IDs of style and theme resources. The fields are non-final static
 * ints, so code reads them at run time.
 */
package app.billing;

public abstract class StyleResIds {
    public static int AppTheme = 2132017163;
    public static int MyToolbarTextView = 2132017471;
    public static int MyDialogButtonStyle = 2132017468;
    public static int MyAlertDialogButtonStyle = 2132017466;
    public static int MyAlertDialogTheme = 2132017467;
    public static int MySimpleDialogTheme = 2132017470;
    /**
     * The settings permission callback builds its permission-denied alert with this theme.
     */
    public static int MyDialogTheme = 2132017469;
    public static int BodyTextStyleMyAlert = 2132017441;
    public static int TitleTextStyleMyAlert = 2132017938;
    public static int TitleTextStyleMyInfo = 2132017939;
    public static int BodyTextStyleMyInfo = 2132017442;

    public static int PremiumDialogTheme = 2132017518;
    public static int PremiumDialogButton = 2132017517;

}
