/*
 * Fills three public maps from complication type to packed ARGB color once, when the class is
 * first initialized, and holds no other state. The tile map is created at its declaration and the
 * other two inside the static block. CategoryColorLookup reads all three and supplies its own
 * defaults for missing types. Named local colors let several types and maps share one value, while
 * a few types deliberately get different colors in different maps.
 */
package app.wear.util;

import app.watchface.complication.ComplicationType;
import java.util.HashMap;
import java.util.Map;

public class CategoryColors {
    /**
     * Created at its declaration, which runs before the static block because static initializers
     * run in textual order; the block's tile puts depend on that. It ends up with 11 entries.
     */
    public static final Map<ComplicationType, Integer> tileColors = new HashMap<>();

    /**
     * Blank final assigned once inside the static block. A type without an entry here reads as -1
     * through CategoryColorLookup.
     */
    public static final Map<ComplicationType, Integer> complicationColors;

    /**
     * Holds 17 entries, fewer than complicationColors. It adds MONOGRAM and SUNRISE_SUNSET, which
     * have no complication color.
     */
    public static final Map<ComplicationType, Integer> ambientColors;

    static {
        // Each color is a packed ARGB int with alpha 0xFF, so fully opaque. Changing one of these
        // locals, such as healthColor, recolors every entry that uses it in all three maps.
        final int clockColor = 0xFF8587F2;
        final int healthColor = 0xFF26DF66;
        final int batteryColor = 0xFF42B9E1;
        final int rainColor = 0xFF3AFDF3;
        final int waterColor = 0xFF208AFB;
        final int calendarColor = 0xFFEE4137;
        final int phoneColor = 0xFF15B76D;
        final int dustColor = 0xFFFCDE28;
        final int heartRateColor = 0xFFFF8B53;
        final int stressColor = 0xFFF55520;
        final int white = 0xFFFFFFFF;
        // Used only in the ambient map, where FINE_DUST and ULTRA_FINE_DUST take it in place of
        // dustColor.
        final int ambientDustColor = 0xFF6D96FF;
        // Tile colors.
        tileColors.put(ComplicationType.ALARMS, clockColor);
        // Every tile color except NONE_OR_PUBLIC repeats that type's complication color, so the
        // two maps must be edited together to stay matched.
        tileColors.put(ComplicationType.ALTIMETER, healthColor);
        tileColors.put(ComplicationType.BAROMETER, healthColor);
        tileColors.put(ComplicationType.BATTERY, batteryColor);
        tileColors.put(ComplicationType.CHANCE_OF_RAIN, rainColor);
        tileColors.put(ComplicationType.CONSUMED, healthColor);
        tileColors.put(ComplicationType.STEPS, healthColor);
        tileColors.put(ComplicationType.STOPWATCH, clockColor);
        tileColors.put(ComplicationType.TIMER, clockColor);
        tileColors.put(ComplicationType.WATER, waterColor);
        // NONE_OR_PUBLIC keeps white at alpha 0x99 here, the same value getTileColor returns for
        // absent types, so an explicit entry and a missing one look alike.
        tileColors.put(ComplicationType.NONE_OR_PUBLIC, 0x99FFFFFF);

        // Complication colors.
        complicationColors = new HashMap<>();
        // This map covers the widest set of types. Put order does not matter because each key is
        // put once; a repeated key would keep the later value.
        complicationColors.put(ComplicationType.ALARMS, clockColor);
        complicationColors.put(ComplicationType.ALTIMETER, healthColor);
        complicationColors.put(ComplicationType.BAROMETER, healthColor);
        complicationColors.put(ComplicationType.COMPASS, 0xFFFF3931);

        complicationColors.put(ComplicationType.BATTERY, batteryColor);
        complicationColors.put(ComplicationType.EXERCISE_BIKE, healthColor);
        complicationColors.put(ComplicationType.BLOOD_OXYGEN, 0xFF4298FE);
        complicationColors.put(ComplicationType.BODY_COMPOSITION, healthColor);
        complicationColors.put(ComplicationType.BREATHE, 0xFF42B8DF);
        complicationColors.put(ComplicationType.CALENDAR, calendarColor);
        complicationColors.put(ComplicationType.PHONE, phoneColor);
        complicationColors.put(ComplicationType.CALL_HISTORY, phoneColor);
        complicationColors.put(ComplicationType.CHANCE_OF_RAIN, rainColor);
        complicationColors.put(ComplicationType.CIRCUIT_TRAINING, healthColor);
        complicationColors.put(ComplicationType.CYCLING, healthColor);
        complicationColors.put(ComplicationType.DAY_COUNTER, calendarColor);
        complicationColors.put(ComplicationType.ELLIPTICAL_TRAINER, healthColor);
        complicationColors.put(ComplicationType.FINE_DUST, dustColor);
        complicationColors.put(ComplicationType.CONSUMED, healthColor);
        complicationColors.put(ComplicationType.HIKING, healthColor);
        complicationColors.put(ComplicationType.HEART_RATE, heartRateColor);
        complicationColors.put(ComplicationType.MEDIA_CONTROLLER, 0xFF0381FE);
        complicationColors.put(ComplicationType.MESSAGES, 0xFF36BAE3);
        complicationColors.put(ComplicationType.OTHER_WORKING, healthColor);
        complicationColors.put(ComplicationType.REMINDERS, clockColor);
        complicationColors.put(ComplicationType.RUNNING, healthColor);
        complicationColors.put(ComplicationType.RUNNING_COACH, healthColor);
        complicationColors.put(ComplicationType.SLEEP, 0xFF5F67FA);
        complicationColors.put(ComplicationType.STEPS, healthColor);
        complicationColors.put(ComplicationType.STOPWATCH, clockColor);
        complicationColors.put(ComplicationType.STRESS, stressColor);
        complicationColors.put(ComplicationType.SWIMMING, healthColor);
        complicationColors.put(ComplicationType.SWIMMING_OUTDOOR, healthColor);
        complicationColors.put(ComplicationType.TIMER, clockColor);
        complicationColors.put(ComplicationType.TOGETHER, healthColor);
        complicationColors.put(ComplicationType.TREADMILL, healthColor);
        complicationColors.put(ComplicationType.ULTRA_FINE_DUST, dustColor);
        // UV_INDEX gets its own literal here but heartRateColor in the ambient map.
        complicationColors.put(ComplicationType.UV_INDEX, 0xFFFEBA18);
        complicationColors.put(ComplicationType.WALKING, healthColor);
        complicationColors.put(ComplicationType.WATER, waterColor);
        complicationColors.put(ComplicationType.WEIGHT_MACHINES, healthColor);
        complicationColors.put(ComplicationType.WOMENS_HEALTH, 0xFFF4688F);
        complicationColors.put(ComplicationType.WORK_OUT, healthColor);
        complicationColors.put(ComplicationType.WORLDCLOCK, calendarColor);
        // Opaque white, equal to the -1 fallback of getComplicationColor, so this entry and any
        // missing type render the same.
        complicationColors.put(ComplicationType.NONE_OR_PUBLIC, white);

        // Ambient colors.
        ambientColors = new HashMap<>();
        // For types present in both maps, ambient colors match the complication colors except
        // FINE_DUST, ULTRA_FINE_DUST and UV_INDEX, which are reassigned below.
        ambientColors.put(ComplicationType.ALARMS, clockColor);
        ambientColors.put(ComplicationType.ALTIMETER, healthColor);
        ambientColors.put(ComplicationType.BAROMETER, healthColor);
        ambientColors.put(ComplicationType.BATTERY, batteryColor);

        ambientColors.put(ComplicationType.CHANCE_OF_RAIN, rainColor);
        ambientColors.put(ComplicationType.FINE_DUST, ambientDustColor);
        ambientColors.put(ComplicationType.CONSUMED, healthColor);
        ambientColors.put(ComplicationType.HEART_RATE, heartRateColor);
        ambientColors.put(ComplicationType.MONOGRAM, white);
        ambientColors.put(ComplicationType.STEPS, healthColor);
        ambientColors.put(ComplicationType.STRESS, stressColor);
        ambientColors.put(ComplicationType.SUNRISE_SUNSET, 0xFF8452C7);
        ambientColors.put(ComplicationType.TIMER, clockColor);
        ambientColors.put(ComplicationType.ULTRA_FINE_DUST, ambientDustColor);
        // In ambient mode UV_INDEX borrows heartRateColor instead of the 0xFFFEBA18 it uses for
        // complications.
        ambientColors.put(ComplicationType.UV_INDEX, heartRateColor);
        ambientColors.put(ComplicationType.WATER, waterColor);
        ambientColors.put(ComplicationType.NONE_OR_PUBLIC, white);
    }
}
