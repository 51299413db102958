/*
 * Maps launcher and category icon names to fixed integer identifiers. It has no methods, so
 * callers only read the public static fields. The values rise with the alphabetical order of the
 * names, and no two fields share a value.
 */
package app.edge.setup;

public final class LauncherIconIds {
  public static final int alarm_launcher_icon = 2131755008;
  public static final int battery_category_icon = 2131755009;
  public static final int bixby_launcher_icon = 2131755010;
  public static final int calendar_launcher_icon;
  public static final int contacts_launcher_icon = 2131755012;
  public static final int d_day_category_icon = 2131755013;
  public static final int health_monitor_launcher_icon;
  public static final int media_controller_launcher_icon = 2131755017;
  public static final int messages_launcher_icon = 2131755018;
  public static final int phone_launcher_icon;
  public static final int photo_category_icon = 2131755020;
  public static final int ppt_category_icon = 2131755021;
  public static final int recent_launcher_icon;
  public static final int reminder_launcher_icon = 2131755023;
  public static final int samsung_health_launcher_icon;
  public static final int stopwatch_launcher_icon = 2131755025;
  public static final int timer_launcher_icon = 2131755026;
  public static final int weather_launcher_icon;
  public static final int worldclock_launcher_icon = 2131755028;
  static {
    // These six blank finals get their values here rather than at their declarations, so they are
    // not constant expressions. Other code reads them from this class at run time, while the
    // fields initialized at their declarations are copied into callers at compile time.
    calendar_launcher_icon = 2131755011;
    health_monitor_launcher_icon = 2131755014;
    phone_launcher_icon = 2131755019;
    recent_launcher_icon = 2131755022;
    samsung_health_launcher_icon = 2131755024;
    weather_launcher_icon = 2131755027;
  }
}
