/*
 * Exposes string and plural resource ids as public static final int fields, copied from the
 * same-named R.string or R.plurals entries when the class initializes, with no methods or other
 * state. The R.plurals ones are resolved with a quantity, for example
 * Resources.getQuantityString(StringIds.pd_missed_call, count, count), and the R.string ones with
 * getString.
 */
package app.drawable;

/**
 * Each field mirrors the R.string or R.plurals entry of its name, so renaming or removing a string
 * resource needs the matching field changed here as well.
 */
public final class StringIds {

    /**
     * All five compl_value_ fields are plurals, so the count passed in selects the grammatical
     * form.
     */
    public static final int compl_value_day_counter_gone = R.plurals.compl_value_day_counter_gone;

    public static final int compl_value_day_counter_remain = R.plurals.compl_value_day_counter_remain;

    public static final int compl_value_timer_hours = R.plurals.compl_value_timer_hours;

    public static final int compl_value_timer_minutes = R.plurals.compl_value_timer_minutes;

    public static final int compl_value_timer_seconds = R.plurals.compl_value_timer_seconds;

    public static final int health_blood_oxygen = R.string.health_blood_oxygen;

    public static final int health_calories = R.string.health_calories;

    public static final int health_consumed = R.string.health_consumed;

    public static final int health_heart_rate = R.string.health_heart_rate;

    public static final int health_percentage = R.string.health_percentage;

    public static final int health_sleep = R.string.health_sleep;

    public static final int health_sleep_time = R.string.health_sleep_time;

    /**
     * health_step_count and health_step_target are plurals, while health_steps just below is a
     * plain string, so lookups within this one group differ.
     */
    public static final int health_step_count = R.plurals.health_step_count;

    public static final int health_step_target = R.plurals.health_step_target;

    public static final int health_steps = R.string.health_steps;

    public static final int health_stress = R.string.health_stress;

    public static final int health_stress_with_value = R.string.health_stress_with_value;

    public static final int health_water = R.string.health_water;

    public static final int mtrl_badge_content_description = R.plurals.mtrl_badge_content_description;

    public static final int pd_missed_call = R.plurals.pd_missed_call;

    public static final int pd_reminders = R.plurals.pd_reminders;

    /**
     * The short_ and words_ forms for days, hours and minutes are six separate plurals ids;
     * nothing here picks between them.
     */
    public static final int time_difference_short_days = R.plurals.time_difference_short_days;

    public static final int time_difference_short_hours = R.plurals.time_difference_short_hours;

    public static final int time_difference_short_minutes = R.plurals.time_difference_short_minutes;

    public static final int time_difference_words_days = R.plurals.time_difference_words_days;

    public static final int time_difference_words_hours = R.plurals.time_difference_words_hours;

    public static final int time_difference_words_minutes = R.plurals.time_difference_words_minutes;

    public static final int weather_feels_like_pd_degrees = R.plurals.weather_feels_like_pd_degrees;

    public static final int weather_p1s_and_p2d_degrees = R.plurals.weather_p1s_and_p2d_degrees;
}
