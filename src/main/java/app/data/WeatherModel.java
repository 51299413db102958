package app.data;

import android.content.Context;
import android.text.format.DateFormat;

import app.drawable.R;
import app.drawable.StringIds;

import java.util.TimeZone;

import static app.data.DataKey.*;

/**
 * The weather app's current weather, read from content://app.weather/current: one column per
 * WEATHER_* key, plus WEATHER_TEXT (the sky, as words), WEATHER_UPDATE_TIME (epoch ms),
 * WEATHER_UV_MIN and WEATHER_UV_MAX (the UV scale). Timestamps are epoch ms, the wind direction is
 * in degrees. A value the app has not given reads as NO_DATA.
 */
public class WeatherModel extends RowModel {
    public static final String AUTHORITY = "app.weather";
    /** The one missing-value mark; 999 is no temperature, chance, level or timestamp. */
    public static final Integer NO_DATA = 999;
    public static final Integer NO_VALUE = NO_DATA;
    public static final Integer INVALID = NO_DATA;
    public static final Integer NO_DATA_VALUE = NO_DATA;
    /** The icon names by icon number; other numbers take the first. */
    static final String[] ICON_NAMES = {"sunny", "partly_cloudy", "cloudy", "fog", "rain", "showers",
            "thunderstorm", "snow", "sleet", "windy"};

    public WeatherModel(Context context) {
        this(context, AUTHORITY);
    }

    WeatherModel(Context context, String authority) {
        super(context, authority, "current", WEATHER_CURRENT_TEMPERATURE, WEATHER_HIGH_TEMPERATURE,
                WEATHER_LOW_TEMPERATURE, WEATHER_ICON_NUMBER, WEATHER_FEELSLIKE_TEMPERATURE,
                WEATHER_DAY_CHANCE_OF_RAIN, WEATHER_NIGHT_CHANCE_OF_RAIN, WEATHER_TIMEZONE,
                WEATHER_SUNRISE_TIMESTAMP, WEATHER_SUNSET_TIMESTAMP, WEATHER_FINEDUST_VALUE,
                WEATHER_FINEDUST_STRING, WEATHER_ULTRA_FINEDUST_VALUE, WEATHER_ULTRA_FINEDUST_STRING,
                WEATHER_UV_LEVEL, WEATHER_UV_STRING, WEATHER_WIND_DIRECTION_STRING, WEATHER_WIND_SPEED_VALUE,
                WEATHER_WIND_SPEED_UNIT);
    }

    /** 1 while the sun is up: between sunrise and sunset, or, when sunset comes first, outside them. */
    public static int getDayNight(long now, long sunrise, long sunset) {
        return (sunrise < sunset ? now >= sunrise && now < sunset : now >= sunrise || now < sunset) ? 1 : 0;
    }

    /** The unit followed by the compass point of the degree, e.g. "km/h SW" for 225. */
    public static String formatWind(Context context, int degree, String unit) {
        return unit + " " + SensorModel.getDirectionLabel(degree);
    }

    public float getCurrentTemperature() {
        return floatOf(WEATHER_CURRENT_TEMPERATURE, NO_DATA);
    }

    public float getHighTemperature() {
        return floatOf(WEATHER_HIGH_TEMPERATURE, NO_DATA);
    }

    public float getLowTemperature() {
        return floatOf(WEATHER_LOW_TEMPERATURE, NO_DATA);
    }

    public float getFeelsLikeTemp() {
        return floatOf(WEATHER_FEELSLIKE_TEMPERATURE, NO_DATA);
    }

    public int getIconNumber() {
        return intOf(WEATHER_ICON_NUMBER, NO_DATA);
    }

    public String getIconName(int iconNumber) {
        return ICON_NAMES[iconNumber >= 0 && iconNumber < ICON_NAMES.length ? iconNumber : 0];
    }

    /** The sky and the current temperature, e.g. "Sunny and 23 degrees"; the sky alone without one. */
    public String getDescription() {
        int temperature = (int) getCurrentTemperature();
        String text = textOf("WEATHER_TEXT");
        return temperature == NO_DATA ? text : context.getResources().getQuantityString(
                StringIds.weather_p1s_and_p2d_degrees, Math.abs(temperature), text, temperature);
    }

    public long getLastUpdateTime() {
        return longOf("WEATHER_UPDATE_TIME", NO_DATA);
    }

    /** The weather location's zone, or the watch's own when the weather app gave none. */
    public String getTimeZoneId() {
        String zone = textOf(WEATHER_TIMEZONE);
        return zone == null ? TimeZone.getDefault().getID() : zone;
    }

    public int getDayChanceOfRain() {
        return intOf(WEATHER_DAY_CHANCE_OF_RAIN, NO_DATA);
    }

    public int getNightChanceOfRain() {
        return intOf(WEATHER_NIGHT_CHANCE_OF_RAIN, NO_DATA);
    }

    /** The chance of rain of the day or the night that the time (now when null) falls in. */
    public String getChanceOfRainDescription(Long time) {
        int chance = getDayNight(time == null ? System.currentTimeMillis() : time, getSunriseTimestamp(),
                getSunsetTimestamp()) == 1 ? getDayChanceOfRain() : getNightChanceOfRain();
        return describe(context.getString(R.string.compl_name_chance_of_rain), chance);
    }

    public long getSunriseTimestamp() {
        return longOf(WEATHER_SUNRISE_TIMESTAMP, NO_DATA);
    }

    public long getSunsetTimestamp() {
        return longOf(WEATHER_SUNSET_TIMESTAMP, NO_DATA);
    }

    /** The sunrise as seconds of the day on the watch's clock. */
    public long getSunriseTime() {
        return secondsOfDay(getSunriseTimestamp());
    }

    public long getSunsetTime() {
        return secondsOfDay(getSunsetTimestamp());
    }

    public String getSunriseText(boolean withLabel) {
        return timeText(withLabel ? R.string.weather_sunrise : 0, getSunriseTimestamp());
    }

    public String getSunsetText(boolean withLabel) {
        return timeText(withLabel ? R.string.weather_sunset : 0, getSunsetTimestamp());
    }

    public int getFinedustValue() {
        return intOf(WEATHER_FINEDUST_VALUE, NO_DATA);
    }

    public String getFinedustString() {
        return textOf(WEATHER_FINEDUST_STRING);
    }

    public int getUltraFineDustValue() {
        return intOf(WEATHER_ULTRA_FINEDUST_VALUE, NO_DATA);
    }

    public String getUltraFineDustText() {
        return textOf(WEATHER_ULTRA_FINEDUST_STRING);
    }

    public String getUltraFineDustContentDescription() {
        return describe(getUltraFineDustText(), getUltraFineDustValue());
    }

    public int getUvLevel() {
        return intOf(WEATHER_UV_LEVEL, NO_DATA);
    }

    public int getUvMin() {
        return intOf("WEATHER_UV_MIN", NO_DATA);
    }

    public int getUvMax() {
        return intOf("WEATHER_UV_MAX", NO_DATA);
    }

    public String getUvText() {
        return textOf(WEATHER_UV_STRING);
    }

    public String getUvContentDescription() {
        return describe(getUvText(), getUvLevel());
    }

    public int getWindDegree() {
        return intOf(WEATHER_WIND_DIRECTION_STRING, NO_DATA);
    }

    public String getWindSpeedText() {
        return textOf(WEATHER_WIND_SPEED_VALUE);
    }

    public String getWindUnitText() {
        return textOf(WEATHER_WIND_SPEED_UNIT);
    }

    /** The wind as shown, e.g. "12 km/h SW". */
    public String getTitle() {
        return getWindDegree() == NO_DATA ? context.getString(R.string.compl_data_no_info)
                : getWindSpeedText() + " " + formatWind(context, getWindDegree(), getWindUnitText());
    }

    private String describe(String label, int value) {
        return value == NO_DATA ? context.getString(R.string.compl_data_no_info) : label + " " + value;
    }

    private String timeText(int label, long timestamp) {
        String time = timestamp == NO_DATA ? context.getString(R.string.compl_data_no_info)
                : DateFormat.getTimeFormat(context).format(timestamp);
        return label == 0 ? time : context.getString(label, time);
    }

    private static long secondsOfDay(long timestamp) {
        return timestamp == NO_DATA ? NO_DATA
                : Math.floorMod(timestamp + TimeZone.getDefault().getOffset(timestamp), 86400000L) / 1000;
    }
}
