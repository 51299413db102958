/*
 * Fills a preview WeatherModel's row with fixed sample columns through put. The null authority
 * makes it a preview, so no provider is ever queried.
 */
package app.data;

import android.content.Context;

import java.time.LocalDate;
import java.time.ZoneId;

import static app.data.DataKey.*;

/**
 * Sample weather shown while the face is customised: a sunny 23 degrees, sunrise at 6:00 and
 * sunset at 18:00 today.
 */
public class PreviewWeatherModel extends WeatherModel {
    public PreviewWeatherModel(Context context) {
        super(context, null);
        // This is today's 06:00 in the system zone, in epoch ms. Sunset adds 12 × 3,600,000 ms to
        // it, giving 18:00 the same day.
        long sunrise = LocalDate.now().atTime(6, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Arguments are pairs of column and value. The wind direction column holds degrees, and
        // 225 / 45 = 5 selects SW.
        put(WEATHER_CURRENT_TEMPERATURE, 23, WEATHER_HIGH_TEMPERATURE, 26, WEATHER_LOW_TEMPERATURE, 15,
                WEATHER_ICON_NUMBER, 0, WEATHER_FEELSLIKE_TEMPERATURE, 24, "WEATHER_TEXT", "Sunny",
                WEATHER_DAY_CHANCE_OF_RAIN, 10, WEATHER_NIGHT_CHANCE_OF_RAIN, 30,
                WEATHER_SUNRISE_TIMESTAMP, sunrise, WEATHER_SUNSET_TIMESTAMP, sunrise + 12 * 3600000L,
                WEATHER_FINEDUST_VALUE, 30, WEATHER_FINEDUST_STRING, "Good",
                WEATHER_ULTRA_FINEDUST_VALUE, 15, WEATHER_ULTRA_FINEDUST_STRING, "Good",
                WEATHER_UV_LEVEL, 5, "WEATHER_UV_MIN", 0, "WEATHER_UV_MAX", 11, WEATHER_UV_STRING, "Moderate",
                WEATHER_WIND_DIRECTION_STRING, 225, WEATHER_WIND_SPEED_VALUE, 12, WEATHER_WIND_SPEED_UNIT, "km/h");
    }
}
