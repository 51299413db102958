/*
 * Checks that every HEALTH_ key falls inside exactly one half-open id range, from HEALTH_<type> up
 * to HEALTH_<type>_MAX, and that this range belongs to the type its name begins with.
 */
package app.data;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataKeyTest {
    private static final String[] TYPES = {"BODY_COMPOSITION", "SPO2", "FOOD", "HEART_RATE", "SLEEP", "STRESS",
            "STEPS", "WATER", "DAILY_ACTIVITY", "TOGETHER", "FLOOR", "ONGOING", "STEPS_TODAY_HOURLY",
            "HEART_RATE_TODAY_DETAIL", "SLEEP_TODAY_DETAIL"};

    @Test
    public void eachHealthKeyLiesInItsOwnTypeRangeOnly() {
        for (DataKey key : DataKey.values()) {
            String name = key.name();
            if (!name.startsWith("HEALTH_")) continue;
            String type = "";
            for (String candidate : TYPES) {
                String base = "HEALTH_" + candidate;
                // The longest matching type wins, so a name under HEALTH_STEPS_TODAY_HOURLY maps
                // to that type and not to STEPS. Requiring an exact match or the base plus an
                // underscore stops a name such as HEALTH_STEPSX from matching STEPS.
                if ((name.equals(base) || name.startsWith(base + "_")) && candidate.length() > type.length()) {
                    type = candidate;
                }
            }
            // If either bound has no constant, valueOf throws and the test fails.
            DataKey from = DataKey.valueOf("HEALTH_" + type), to = DataKey.valueOf("HEALTH_" + type + "_MAX");
            // A type's _MAX key is the exclusive end of its own range, so it is not checked
            // against the ranges.
            if (key == to) continue;
            for (String other : TYPES) {
                DataKey otherFrom = DataKey.valueOf("HEALTH_" + other);
                DataKey otherTo = DataKey.valueOf("HEALTH_" + other + "_MAX");
                // The start is inclusive and the end exclusive, so a key is inside when from <= id
                // < to.
                boolean inside = otherFrom.getId() <= key.getId() && key.getId() < otherTo.getId();
                assertTrue(name + " in " + other, inside == other.equals(type));
            }
            assertTrue(from.getId() <= key.getId());
        }
    }
}
