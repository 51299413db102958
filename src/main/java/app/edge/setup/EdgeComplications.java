/*
 * Builds a shared catalog of edge complication entries the first time it is needed, then packs
 * that catalog and a fixed list of provider component names into an Intent's extras. Each entry
 * pairs a string id with a key, a target, label resources and icons. createSlots is the main path:
 * it asks createConfigIntent for those extras, and that call first makes initComplications fill
 * the static array. The same extras then go to each of four edge slots that split the screen into
 * quarters, each with a tap filter for its own corner. The static array is the only state that
 * changes; it is filled lazily under a class lock and nothing here clears it.
 */
package app.edge.setup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import app.drawable.ComplicationKeys;
import app.drawable.ComplicationTag;
import app.drawable.EdgeComplication;
import app.drawable.EdgeIntents;
import app.watchface.complication.Corner;

import androidx.wear.watchface.ComplicationSlot;
import androidx.wear.watchface.complications.ComplicationSlotBounds;
import androidx.wear.watchface.complications.DefaultComplicationDataSourcePolicy;
import androidx.wear.watchface.complications.data.ComplicationType;

import java.util.Arrays;
import java.util.List;

/**
 * All members are static, so nothing here needs an instance. The catalog array and the provider
 * array below are shared by every caller in the process, and every method reads one or both of
 * them.
 */
public class EdgeComplications {

    /**
     * Null until the first initComplications call finishes, then the built array for the rest of
     * the class's life, since nothing here sets it back to null. Callers such as
     * createConfigIntent call initComplications before reading it rather than testing for null
     * themselves. The field is public and not final, so code elsewhere can replace the array or
     * its elements. Every config intent built afterwards would then carry the replaced values,
     * because the array is handed over as is and not rebuilt.
     */
    public static EdgeComplication[] complications = null;

    /**
     * Provider component names, built when the class is initialised, so unlike the catalog they
     * need no Context and no init call. createConfigIntent passes the whole array to
     * EdgeIntents.setProviders in this order. The first thirteen come from plain Type values; the
     * last nine are LEGACY_ twins of nine of them. ALTIMETER, CALENDAR, CALL_HISTORY and
     * RECENT_APPS have no twin. The reference is final but the elements are not, so writing to an
     * index would change every later intent.
     */
    public static final ComponentName[] complicationProviders = {
            ComplicationKeys.getComponentName(ComplicationKeys.Type.ALTIMETER),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.CALENDAR),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.CALL_HISTORY),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.RECENT_APPS),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.DATE),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.DAY_AND_DATE),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.DAY_OF_WEEK),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.SYSTEM_STEPS),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.SYSTEM_SUNRISE_SUNSET),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.SYSTEM_WORLDCLOCK),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.TIME_AND_DATE),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.UNREAD_NOTIFICATION_COUNT),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.WATCH_BATTERY),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.LEGACY_DATE),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.LEGACY_DAY_AND_DATE),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.LEGACY_DAY_OF_WEEK),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.LEGACY_SYSTEM_STEPS),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.LEGACY_SYSTEM_SUNRISE_SUNSET),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.LEGACY_SYSTEM_WORLDCLOCK),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.LEGACY_TIME_AND_DATE),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.LEGACY_UNREAD_NOTIFICATION_COUNT),
            ComplicationKeys.getComponentName(ComplicationKeys.Type.LEGACY_WATCH_BATTERY)
    };

    /**
     * Builds the catalog on the first call and does nothing on later calls, whatever Context they
     * pass. For each entry the Context loads both icons through Icon.createWithResource and
     * supplies the package name, so the first caller's Context fixes both for the life of the
     * class. Arguments go in a fixed order: id, then key and target from one Type, two string
     * resource ids, an edit_list_ic_ icon, a second icon, a null that every entry leaves null, the
     * package name and, for tagged entries only, the tag attribute.
     */
    public static void initComplications(final Context context) {

        // Locking on the class object makes the null check and the assignment one step. Two
        // threads that call in together cannot both build the array: the second waits on the lock,
        // then finds the field already set and skips the build. Code elsewhere that assigns the
        // field without taking this lock is not ordered by it.
        synchronized (EdgeComplications.class) {
            // The check is made inside the lock, so it sees the result of any builder that held
            // the lock before. Entry order in the array below is the order passed to
            // EdgeIntents.setComplications. The second string resource sometimes repeats the
            // first, as for alarm, battery and timer. For other entries it names a label shared by
            // a group, such as compl_name_weather for the weather entries and world clock. Several
            // entries also share their second icon, for example app_icon_watchface or
            // weather_launcher_icon.
            if (complications == null) {

                // In every entry the key and target come from the same ComplicationKeys Type. Keep
                // that pairing when adding one. Entries built with a ComplicationTag pass it as an extra last argument; the
                // others stop at the package name. Every string id begins with "edge_", and no two
                // ids in this array are the same.
                complications = new EdgeComplication[] {

                        new EdgeComplication(
                                "edge_alarm",
                                ComplicationKeys.getKey(ComplicationKeys.Type.ALARMS),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.ALARMS),
                                R.string.compl_name_alarms,
                                R.string.compl_name_alarms,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_alarms),
                                Icon.createWithResource(context, R.drawable.app_icon_watchface),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_battery",
                                ComplicationKeys.getKey(ComplicationKeys.Type.BATTERY),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.BATTERY),
                                R.string.compl_name_battery,
                                R.string.compl_name_battery,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_battery),
                                Icon.createWithResource(context, R.drawable.ic_battery),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_recentApp",
                                ComplicationKeys.getKey(ComplicationKeys.Type.RECENT_APPS),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.RECENT_APPS),
                                R.string.compl_name_recent_apps,
                                R.string.compl_name_recent_apps,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_recent_apps),
                                Icon.createWithResource(context, R.mipmap.recent_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_bixby",
                                ComplicationKeys.getKey(ComplicationKeys.Type.BIXBY),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.BIXBY),
                                R.string.compl_name_bixby,
                                R.string.compl_name_bixby,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_bixby),
                                Icon.createWithResource(context, R.drawable.app_icon_watchface),
                                null,
                                context.getPackageName(),
                                ComplicationTag.BIXBY.getTagAttr()
                        ),

                        new EdgeComplication(
                                "edge_calendar",
                                ComplicationKeys.getKey(ComplicationKeys.Type.CALENDAR),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.CALENDAR),
                                R.string.compl_name_calendar,
                                R.string.compl_name_calendar,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_calendar),
                                Icon.createWithResource(context, R.mipmap.calendar_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_barometer",
                                ComplicationKeys.getKey(ComplicationKeys.Type.BAROMETER),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.BAROMETER),
                                R.string.compl_name_barometer,
                                R.string.compl_name_barometer,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_barometer),
                                Icon.createWithResource(context, R.drawable.app_icon_watchface),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_compass",
                                ComplicationKeys.getKey(ComplicationKeys.Type.COMPASS),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.COMPASS),
                                R.string.app_name_compass,
                                R.string.app_name_compass,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_compass),
                                Icon.createWithResource(context, R.drawable.app_icon_watchface),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_media_controller",
                                ComplicationKeys.getKey(ComplicationKeys.Type.MEDIA_CONTROLLER),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.MEDIA_CONTROLLER),
                                R.string.compl_name_media_controller,
                                R.string.compl_name_media_controller,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_media_controller),
                                Icon.createWithResource(context, R.drawable.app_icon_watchface),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_messages",
                                ComplicationKeys.getKey(ComplicationKeys.Type.MESSAGES),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.MESSAGES),
                                R.string.compl_name_messages,
                                R.string.compl_name_messages,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_messages),
                                Icon.createWithResource(context, R.drawable.app_icon_watchface),
                                null,
                                context.getPackageName(),
                                ComplicationTag.MESSAGES.getTagAttr()
                        ),

                        new EdgeComplication(
                                "edge_call_history",
                                ComplicationKeys.getKey(ComplicationKeys.Type.PHONE),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.PHONE),
                                R.string.compl_name_phone,
                                R.string.compl_name_phone,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_phone),
                                Icon.createWithResource(context, R.mipmap.phone_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_reminder",
                                ComplicationKeys.getKey(ComplicationKeys.Type.REMINDER),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.REMINDER),
                                R.string.compl_name_reminders,
                                R.string.compl_name_reminders,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_reminders),
                                Icon.createWithResource(context, R.drawable.app_icon_watchface),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_blood_oxygen",
                                ComplicationKeys.getKey(ComplicationKeys.Type.BLOOD_OXYGEN),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.BLOOD_OXYGEN),
                                R.string.compl_name_oxygen,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_blood_oxygen),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName(),
                                ComplicationTag.SPO2.getTagAttr()
                        ),

                        new EdgeComplication(
                                "edge_blood_pressure",
                                ComplicationKeys.getKey(ComplicationKeys.Type.BLOOD_PRESSURE),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.BLOOD_PRESSURE),
                                R.string.compl_name_blood_pressure,
                                R.string.app_name_samsung_health_monitor,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_blood_presure),
                                Icon.createWithResource(context, R.mipmap.health_monitor_launcher_icon),
                                null,
                                context.getPackageName(),
                                ComplicationTag.BP.getTagAttr()
                        ),

                        new EdgeComplication(
                                "edge_ecg",
                                ComplicationKeys.getKey(ComplicationKeys.Type.ECG),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.ECG),
                                R.string.compl_name_ecg,
                                R.string.app_name_samsung_health_monitor,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_ecg),
                                Icon.createWithResource(context, R.mipmap.health_monitor_launcher_icon),
                                null,
                                context.getPackageName(),
                                ComplicationTag.ECG.getTagAttr()
                        ),

                        new EdgeComplication(
                                "edge_body_composition",
                                ComplicationKeys.getKey(ComplicationKeys.Type.BIA),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.BIA),
                                R.string.compl_name_body_composition,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_body_composition),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName(),
                                ComplicationTag.BIA.getTagAttr()
                        ),

                        new EdgeComplication(
                                "edge_breathe",
                                ComplicationKeys.getKey(ComplicationKeys.Type.BREATHE),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.BREATHE),
                                R.string.compl_name_breathe,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_breathe),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_circuit_training",
                                ComplicationKeys.getKey(ComplicationKeys.Type.CIRCUIT_TRAINING),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.CIRCUIT_TRAINING),
                                R.string.compl_name_circuit_training,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_exercise_circuit_training),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_food",
                                ComplicationKeys.getKey(ComplicationKeys.Type.FOOD),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.FOOD),
                                R.string.compl_name_consumed,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_comsumed),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()

                        ),

                        new EdgeComplication(
                                "edge_cycling",
                                ComplicationKeys.getKey(ComplicationKeys.Type.CYCLING),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.CYCLING),
                                R.string.compl_name_cycling,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_exercise_cycling),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_daily",
                                ComplicationKeys.getKey(ComplicationKeys.Type.DAILY_ACTIVITY),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.DAILY_ACTIVITY),
                                R.string.compl_name_daily_activity,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_daily_activity),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_elliptical",
                                ComplicationKeys.getKey(ComplicationKeys.Type.ELLIPTICAL_TRAINER),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.ELLIPTICAL_TRAINER),
                                R.string.compl_name_elliptical_trainer,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_exercise_elliptical_trainer),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_bike",
                                ComplicationKeys.getKey(ComplicationKeys.Type.EXERCISE_BIKE),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.EXERCISE_BIKE),
                                R.string.compl_name_exercise_bike,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_exercise_bike),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_hr",
                                ComplicationKeys.getKey(ComplicationKeys.Type.HEART_RATE),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.HEART_RATE),
                                R.string.compl_name_heart_rate,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_heart_rate),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_hiking",
                                ComplicationKeys.getKey(ComplicationKeys.Type.HIKING),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.HIKING),
                                R.string.compl_name_hiking,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_exercise_hiking),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_other_workout",
                                ComplicationKeys.getKey(ComplicationKeys.Type.OTHER_WORKOUT),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.OTHER_WORKOUT),
                                R.string.compl_name_other_workout,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_exercise_other_workout),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_running",
                                ComplicationKeys.getKey(ComplicationKeys.Type.RUNNING),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.RUNNING),
                                R.string.compl_name_running,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_exercise_running),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_running_coach",
                                ComplicationKeys.getKey(ComplicationKeys.Type.RUNNING_COACH),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.RUNNING_COACH),
                                R.string.compl_name_running_coach,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_exercise_running_coach),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_sleep",
                                ComplicationKeys.getKey(ComplicationKeys.Type.SLEEP),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.SLEEP),
                                R.string.compl_name_sleep,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_sleep),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_steps",
                                ComplicationKeys.getKey(ComplicationKeys.Type.STEPS),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.STEPS),
                                R.string.compl_name_steps,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_steps),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_stress",
                                ComplicationKeys.getKey(ComplicationKeys.Type.STRESS),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.STRESS),
                                R.string.compl_name_stress,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_stress),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName(),
                                ComplicationTag.STRESS.getTagAttr()
                        ),

                        new EdgeComplication(
                                "edge_swimming_outside",
                                ComplicationKeys.getKey(ComplicationKeys.Type.SWIMMING_OUTDOOR),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.SWIMMING_OUTDOOR),
                                R.string.compl_name_swimming_outdoor,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_exercise_swimming_outdoor),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_swimming",
                                ComplicationKeys.getKey(ComplicationKeys.Type.SWIMMING_POOL),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.SWIMMING_POOL),
                                R.string.compl_name_swimming_pool,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_exercise_swimming_pool),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_together",
                                ComplicationKeys.getKey(ComplicationKeys.Type.TOGETHER),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.TOGETHER),
                                R.string.compl_name_together,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_together),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_treadmill",
                                ComplicationKeys.getKey(ComplicationKeys.Type.TREADMILL),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.TREADMILL),
                                R.string.compl_name_treadmill,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_exercise_treadmill),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_walking",
                                ComplicationKeys.getKey(ComplicationKeys.Type.WALKING),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.WALKING),
                                R.string.compl_name_walking,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_exercise_walking),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_water",
                                ComplicationKeys.getKey(ComplicationKeys.Type.WATER),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.WATER),
                                R.string.compl_name_water,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_water),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_weight_machine",
                                ComplicationKeys.getKey(ComplicationKeys.Type.WEIGHT_MACHINE),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.WEIGHT_MACHINE),
                                R.string.compl_name_weight_machine,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_exercise_weight_machines),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_women_health",
                                ComplicationKeys.getKey(ComplicationKeys.Type.WOMENS_HEALTH),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.WOMENS_HEALTH),
                                R.string.compl_name_womens_health,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_womens_health),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_workout",
                                ComplicationKeys.getKey(ComplicationKeys.Type.WORK_OUT),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.WORK_OUT),
                                R.string.compl_name_work_out,
                                R.string.app_name_samsung_health,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_exercise_workout),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_stopwatch",
                                ComplicationKeys.getKey(ComplicationKeys.Type.STOPWATCH),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.STOPWATCH),
                                R.string.compl_name_stopwatch,
                                R.string.app_name_stopwatch,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_stopwatch),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_timer",
                                ComplicationKeys.getKey(ComplicationKeys.Type.TIMER),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.TIMER),
                                R.string.compl_name_timer,
                                R.string.compl_name_timer,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_timer),
                                Icon.createWithResource(context, R.mipmap.samsung_health_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(                   //Weather App
                                "edge_chance_of_rain",
                                ComplicationKeys.getKey(ComplicationKeys.Type.CHANCE_OF_RAIN),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.CHANCE_OF_RAIN),
                                R.string.compl_name_chance_of_rain,
                                R.string.compl_name_weather,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_chace_of_rain),
                                Icon.createWithResource(context, R.mipmap.weather_launcher_icon),
                                null,
                                context.getPackageName()

                        ),

                        new EdgeComplication(
                                "edge_date_weather",
                                ComplicationKeys.getKey(ComplicationKeys.Type.DATE_AND_WEATHER),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.DATE_AND_WEATHER),
                                R.string.compl_name_date_and_weather,
                                R.string.compl_name_weather,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_dateandweather),
                                Icon.createWithResource(context, R.mipmap.weather_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_feel_like_temp",
                                ComplicationKeys.getKey(ComplicationKeys.Type.FEEL_LIKE_TEMP),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.FEEL_LIKE_TEMP),
                                R.string.compl_name_feels_like_temp,
                                R.string.compl_name_weather,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_feel_like_temp),
                                Icon.createWithResource(context, R.mipmap.weather_launcher_icon),
                                null,
                                context.getPackageName(),
                                ComplicationTag.FEELING_TEMPERATURE.getTagAttr()
                        ),

                        new EdgeComplication(
                                "edge_finedust",
                                ComplicationKeys.getKey(ComplicationKeys.Type.FINEDUST),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.FINEDUST),
                                R.string.compl_name_fine_dust,
                                R.string.compl_name_weather,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_finedust),
                                Icon.createWithResource(context, R.mipmap.weather_launcher_icon),
                                null,
                                context.getPackageName(),
                                ComplicationTag.FINEDUST.getTagAttr()
                        ),

                        new EdgeComplication(
                                "edge_sunrise",
                                ComplicationKeys.getKey(ComplicationKeys.Type.SUNRISE_SUNSET),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.SUNRISE_SUNSET),
                                R.string.compl_name_sunrise_sunset,
                                R.string.compl_name_weather,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_sunset),
                                Icon.createWithResource(context, R.mipmap.weather_launcher_icon),
                                null,
                                context.getPackageName()
                        ),


                        new EdgeComplication(
                                "edge_ultra_finedust",
                                ComplicationKeys.getKey(ComplicationKeys.Type.ULTRA_FINEDUST),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.ULTRA_FINEDUST),
                                R.string.compl_name_ultra_fine_dust,
                                R.string.compl_name_weather,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_ultra_finedust),
                                Icon.createWithResource(context, R.mipmap.weather_launcher_icon),
                                null,
                                context.getPackageName(),
                                ComplicationTag.ULTRA_FINEDUST.getTagAttr()
                        ),


                        new EdgeComplication(
                                "edge_uv_index",
                                ComplicationKeys.getKey(ComplicationKeys.Type.UV_INDEX),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.UV_INDEX),
                                R.string.compl_name_uv_index,
                                R.string.compl_name_weather,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_uv_index),
                                Icon.createWithResource(context, R.mipmap.weather_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_wind",
                                ComplicationKeys.getKey(ComplicationKeys.Type.WIND),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.WIND),
                                R.string.compl_name_wind,
                                R.string.compl_name_weather,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_windy),
                                Icon.createWithResource(context, R.mipmap.weather_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_weather",
                                ComplicationKeys.getKey(ComplicationKeys.Type.WEATHER),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.WEATHER),
                                R.string.compl_name_weather,
                                R.string.compl_name_weather,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_weather),
                                Icon.createWithResource(context, R.mipmap.weather_launcher_icon),
                                null,
                                context.getPackageName()
                        ),

                        new EdgeComplication(
                                "edge_worldclock",
                                ComplicationKeys.getKey(ComplicationKeys.Type.WORLDCLOCK),
                                ComplicationKeys.getTarget(ComplicationKeys.Type.WORLDCLOCK),
                                R.string.compl_name_world_clock,
                                R.string.compl_name_weather,
                                Icon.createWithResource(context, R.drawable.edit_list_ic_worldclock),
                                Icon.createWithResource(context, R.drawable.app_icon_watchface),
                                null,
                                context.getPackageName()

                        ),
                };
            }
        }
    }

    /**
     * Builds the Intent whose extras describe the choices a slot offers: the complication catalog,
     * a label and icon for the "none" choice, and the provider list. A new Intent is made on each
     * call, but the catalog array and the provider array given to it are the same shared objects
     * every time. Only the none icon is created fresh on each call.
     */
    public static Intent createConfigIntent(Context context) {
        // Must come before setComplications, which reads the static field directly. In a fresh
        // process the field is null until this runs, so without this call the first intent would
        // be built from a null array. Later calls only take the lock, see the array set and
        // return.
        initComplications(context);

        // No action, data or component is set. The Intent serves only as a holder for extras, and
        // createSlots keeps nothing of it but getExtras().
        Intent intent = new Intent();
        // The Context goes along with the array, but the icons inside the array were made from the
        // first init Context. Passing a different Context here does not reload them or change
        // their package.
        EdgeIntents.setComplications(context, intent, complications);
        // The "none" label travels as a string resource id together with the package that owns it.
        // This matches how every catalog entry pairs its resource ids with
        // context.getPackageName(), since a resource id alone does not say which package's
        // resources to resolve it against.
        EdgeIntents.setNoneLabel(intent, R.string.compl_name_none, context.getPackageName());
        // Unlike the catalog icons, which are made once, this icon is created anew from the
        // current Context on every call.
        EdgeIntents.setNoneIcon(intent, Icon.createWithResource(context, R.drawable.ic_none));
        // The shared static provider array is handed over as is, in its declared order, with
        // legacy names after the plain ones.
        EdgeIntents.setProviders(intent, complicationProviders);
        // Callers read the extras from the returned Intent, as createSlots does. Each call returns
        // a separate Intent, so changing one does not affect another.
        return intent;
    }

    /**
     * Creates four edge slots, one per screen quarter. All four share the same supported types,
     * default source policy, default type and config extras; they differ only in id, feeder id,
     * bounds and tap corner. The call goes through createConfigIntent and so through
     * initComplications, so the first createSlots call also builds the catalog.
     */
    public static List<ComplicationSlot> createSlots(Context context) {
        // Raw List of supported types, in the order RANGED_VALUE, LONG_TEXT, SHORT_TEXT, EMPTY.
        // The same list object is passed to all four builders, so a change to it would reach every
        // slot. EMPTY appears here and is also the default type each slot is given below.
        List types = Arrays.asList(new ComplicationType[] { ComplicationType.RANGED_VALUE, ComplicationType.LONG_TEXT,
                ComplicationType.SHORT_TEXT, ComplicationType.EMPTY });
        // The extras are read once, and the same Bundle is given to all four slots. Every slot
        // therefore carries an identical description of the catalog and providers instead of each
        // slot building its own intent.
        Bundle extras = createConfigIntent(context).getExtras();

        // Slot 101, top-left quarter. The bounds run from (0, 0) to (0.5, 0.5) in unit screen
        // coordinates, so on a 450-pixel-wide screen it covers pixels 0 to 225 on both axes. The
        // id goes to both the slot and its FeederFactory, and Corner.TOP_LEFT in the tap filter
        // matches the quarter, so change all three together. The policy is built with -1, the same
        // for every slot.
        ComplicationSlot.Builder builder1 = ComplicationSlot.createEdgeComplicationSlotBuilder(101,
                new FeederFactory(101), types, new DefaultComplicationDataSourcePolicy(-1),
                new ComplicationSlotBounds(new RectF(0, 0, 0.5f, 0.5f)), new EdgeTapFilter(Corner.TOP_LEFT));
        // Asks for EMPTY as the default source type, which is also in the supported list above.
        // All four slots set the same value.
        builder1.setDefaultDataSourceType(ComplicationType.EMPTY);
        // Attaches the shared extras. The watch face library merges a slot's config extras into
        // the intent it sends when that slot is configured, and that is how the catalog, the none
        // choice and the provider list reach the chooser.
        builder1.setConfigExtras(extras);
        // build() comes after every setter. Setter calls made on builder1 afterwards would change
        // the builder, not o1.
        ComplicationSlot o1 = builder1.build();

        // Slot 102, top-right quarter. The bounds run from x 0.5 to 1 and y 0 to 0.5, so on the
        // 450-pixel screen it spans x 225 to 450 over the top half. Its left edge meets the right
        // edge of slot 101 at 0.5, so the two share a border without a gap. The id 102 is shared
        // with its FeederFactory, and Corner.TOP_RIGHT matches the quarter.
        ComplicationSlot.Builder builder2 = ComplicationSlot.createEdgeComplicationSlotBuilder(102,
                new FeederFactory(102), types, new DefaultComplicationDataSourcePolicy(-1),
                new ComplicationSlotBounds(new RectF(0.5f, 0, 1, 0.5f)), new EdgeTapFilter(Corner.TOP_RIGHT));
        // Same EMPTY default type as the other slots.
        builder2.setDefaultDataSourceType(ComplicationType.EMPTY);
        // Same Bundle object as the other three slots, not a copy.
        builder2.setConfigExtras(extras);
        // Built only after both setters have run, like o1.
        ComplicationSlot o2 = builder2.build();

        // Slot 103, bottom-left quarter. The bounds run from x 0 to 0.5 and y 0.5 to 1, so on the
        // 450-pixel screen it spans x 0 to 225 and y 225 to 450. Its top edge meets slot 101 at y
        // 0.5. The id 103 is shared with its FeederFactory, and Corner.BOTTOM_LEFT matches the
        // quarter.
        ComplicationSlot.Builder builder3 = ComplicationSlot.createEdgeComplicationSlotBuilder(103,
                new FeederFactory(103), types, new DefaultComplicationDataSourcePolicy(-1),
                new ComplicationSlotBounds(new RectF(0, 0.5f, 0.5f, 1.0f)), new EdgeTapFilter(Corner.BOTTOM_LEFT));
        // Same EMPTY default type as the other slots.
        builder3.setDefaultDataSourceType(ComplicationType.EMPTY);
        // Same shared extras as the other slots.
        builder3.setConfigExtras(extras);
        // Built after its setters, like the slots above.
        ComplicationSlot o3 = builder3.build();

        // Slot 104, bottom-right quarter. The bounds run from (0.5, 0.5) to (1, 1), so on the
        // 450-pixel screen it spans 225 to 450 on both axes. With the other three quarters it
        // covers the whole unit square, and all four meet at the center point (0.5, 0.5). The id
        // 104 is shared with its FeederFactory, and Corner.BOTTOM_RIGHT matches the quarter.
        ComplicationSlot.Builder builder4 = ComplicationSlot.createEdgeComplicationSlotBuilder(104,
                new FeederFactory(104), types, new DefaultComplicationDataSourcePolicy(-1),
                new ComplicationSlotBounds(new RectF(0.5f, 0.5f, 1.0f, 1.0f)), new EdgeTapFilter(Corner.BOTTOM_RIGHT));
        // Same EMPTY default type as the other slots.
        builder4.setDefaultDataSourceType(ComplicationType.EMPTY);
        // Same shared extras as the other slots.
        builder4.setConfigExtras(extras);
        // Built after its setters, like the slots above.
        ComplicationSlot o4 = builder4.build();

        // The list holds the slots in id order 101, 102, 103, 104. Arrays.asList returns a
        // fixed-size list, so callers can replace elements but cannot add or remove slots. The
        // four ids are distinct; a new slot needs an id not used here, with the same id given to
        // its FeederFactory.
        return Arrays.asList(new ComplicationSlot[] { o1, o2, o3, o4 });
    }
}
