/*
 * Holds the resource id of the string that discoverAndInitialize compares bundle values against.
 */
package app.startup;

public abstract class StartupResourceIds {
    public static int androidx_startup = 2131951647;
}
