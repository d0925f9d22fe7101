/*
 * Lists the selectable night modes, each pairing the AppCompat mode it applies with the key stored
 * in preferences.
 */
package keum.daniel25.compass

import androidx.appcompat.app.AppCompatDelegate

/**
 * The app's night mode setting (preference `night_mode`). [modeValue] is the value handed to
 * AppCompatDelegate.setDefaultNightMode; NEON is a dark theme whose compass dial uses neon colours.
 */
enum class NightMode(@JvmField val modeValue: Int, @JvmField val key: String) {
    FOLLOW_SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, "follow_system"),
    NO(AppCompatDelegate.MODE_NIGHT_NO, "no"),
    YES(AppCompatDelegate.MODE_NIGHT_YES, "yes"),
    /**
     * NEON applies the same AppCompat mode as YES, so only its key tells the two apart.
     */
    NEON(AppCompatDelegate.MODE_NIGHT_YES, "neon")
}
