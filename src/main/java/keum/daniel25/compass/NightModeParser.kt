/*
 * Maps a stored preference string to a NightMode, accepting several spellings and falling back to
 * YES.
 */
package keum.daniel25.compass

import java.util.Locale

/**
 * Turns the stored `night_mode` preference value into a [NightMode]. The list preference stores
 * the keys "follow_system", "no", "yes" and "neon"; the enum names and the `night_mode_` string
 * names are read too. Anything else is [NightMode.YES], the app's default.
 */
object NightModeParser {
    @JvmStatic
    fun fromKey(key: String): NightMode {
        // For example, " Night_Mode_NEON " trims, lowercases and loses its prefix, becoming
        // "neon", which matches NEON.
        val normalized = key.trim().lowercase(Locale.ROOT).removePrefix("night_mode_")
        return NightMode.entries.firstOrNull { it.key == normalized || it.name.lowercase(Locale.ROOT) == normalized }
            ?: NightMode.YES
    }
}
