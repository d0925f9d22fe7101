/*
 * Holds one MainActivity reference in a final field set once at construction.
 */
package app.billing;

import keum.daniel25.compass.MainActivity;

public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
