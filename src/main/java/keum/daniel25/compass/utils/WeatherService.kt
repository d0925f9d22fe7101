package keum.daniel25.compass.utils

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * WeatherService is an interface that defines the method for fetching weather data from an API.
 */
interface WeatherService {
    /**
     * Fields come back under current; only temperature_2m and pressure_msl are mapped.
     */
    @GET("v1/forecast")
    fun getCurrentWeather(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("current") current: String
    ): Call<WeatherResponse>
}
