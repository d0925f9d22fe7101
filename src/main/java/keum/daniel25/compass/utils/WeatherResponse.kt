package keum.daniel25.compass.utils

/**
 * WeatherResponse represents the response from the weather API.
 *
 * @property current The current weather conditions.
 */
data class WeatherResponse(
    val current: CurrentWeather
)
