/*
 * Holds the menu resource id inflated by ClassicCompassMenuProvider.onCreateMenu.
 */
package app.billing;

public abstract class MenuResources {
    public static int menu_compass = 0x7f0e0000;
}
