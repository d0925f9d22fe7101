package keum.daniel25.compass.utils

/**
 * Data class CurrentWeather represents the current weather conditions.
 *
 * @property temperature_2m The temperature at 2 meters above ground level.
 * @property pressure_msl The atmospheric pressure at mean sea level.
 */
data class CurrentWeather(
    val temperature_2m: Double,
    val pressure_msl: Double
)
