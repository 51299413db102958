/*
 * Holds one distinct integer identifier per named entry as public static final fields, with no
 * behaviour. The values step by one in declaration order, from 2131820544 to 2131820561.
 */
package app.edge.setup;

public final class StringIds {
  public static final int compl_value_day_counter_gone = 2131820544;
  public static final int compl_value_day_counter_remain = 2131820545;
  public static final int compl_value_timer_hours = 2131820546;
  public static final int compl_value_timer_minutes = 2131820547;
  public static final int compl_value_timer_seconds = 2131820548;
  public static final int health_step_count = 2131820549;
  public static final int health_step_target = 2131820550;
  public static final int mtrl_badge_content_description = 2131820551;
  /**
   * pd_missed_call alone is a blank final assigned in the static block below. Unlike its
   * neighbours it is not a compile-time constant, so it is read from this class at run time rather
   * than inlined.
   */
  public static final int pd_missed_call;
  public static final int pd_reminders = 2131820553;
  public static final int time_difference_short_days = 2131820554;
  public static final int time_difference_short_hours = 2131820555;
  public static final int time_difference_short_minutes = 2131820556;
  public static final int time_difference_words_days = 2131820557;
  public static final int time_difference_words_hours = 2131820558;
  public static final int time_difference_words_minutes = 2131820559;
  public static final int weather_feels_like_pd_degrees = 2131820560;
  public static final int weather_p1s_and_p2d_degrees = 2131820561;
  static {
    // Runs once when the class is initialized, and keeps 2131820552 in sequence between the values
    // of its neighbours.
    pd_missed_call = 2131820552;
  }
}
