/*
 * Covers configuration rules: a condition hides an item while another item's selection holds a
 * given value, an Event hands its content out once, and screen-reader descriptions, provider
 * display names and provider ids from components. The selection helper builds a named selection of
 * candidates that use each given id as both id and name.
 */
package app.drawable.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import com.samsung.android.watch.watchface.watchfacestylizer.stylize.PrivCandidate;
import com.samsung.android.watch.watchface.watchfacestylizer.stylize.PrivSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.drawable.ComplicationKeys;
import app.drawable.EdgeIntents;
import app.drawable.complication.ComplicationProviderNames;
import app.drawable.config.accessibility.ScreenReaderHelper;
import app.drawable.config.item.ConfigCondition;
import app.drawable.config.item.ConfigItem;
import app.stylize.candidate.StyleCandidate;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigRulesTest {
    private static PrivSelection selection(String name, String... ids) {
        ArrayList<StyleCandidate> candidates = new ArrayList<>();
        for (String id : ids) {
            // Each id serves as both the candidate's id and its name.
            candidates.add(new PrivCandidate.Builder(id, id).build());
        }
        return new PrivSelection.Builder(name, name, candidates).build();
    }

    @Test
    public void conditionHidesItemWhileItsSelectionHoldsTheValue() {
        PrivSelection clockType = selection("clocktype", "Clock_bottom", "Clock_analog");
        ArrayList<ConfigCondition> conditions = new ArrayList<>();
        conditions.add(new ConfigCondition("clocktype", "clocktype", "Clock_analog"));
        ConfigItem font = new ConfigItem.Builder(selection("clockfont", "Basic")).setId("clockfont").setConditions(conditions).build();
        List<ConfigItem> items = List.of(new ConfigItem.Builder(clockType).setId("clocktype").build(), font);
        // A new selection sits at index 0, Clock_bottom, so the condition on Clock_analog does not
        // hide the font item.
        assertFalse(font.isHidden(items));
        clockType.setIndex(1);
        // Index 1 selects Clock_analog, the condition's value, so the font item is now hidden.
        assertTrue(font.isHidden(items));
    }

    @Test
    public void eventIsHandedOutOnce() {
        Event<String> event = new Event<>("complication-tl-edge");
        assertEquals("complication-tl-edge", event.getContent());
        // The second read returns null because the content was already taken.
        assertNull(event.getContent());
    }

    @Test
    public void dataSourceNamesAndDescriptions() {
        assertEquals("Top left, Battery", ScreenReaderHelper.buildDescription(null,
                ComplicationProviderNames.getName(RuntimeEnvironment.getApplication(), "edge_battery"), "Top left"));
        // An empty first argument gives the same "label, name" form as null does.
        assertEquals("Top left, None", ScreenReaderHelper.buildDescription("", "None", "Top left"));
        // A provider id with no display name gives null.
        assertNull(ComplicationProviderNames.getName(RuntimeEnvironment.getApplication(), "line_date"));
        assertEquals("edge_battery", EdgeIntents.toProviderId(ComplicationKeys.getTarget(ComplicationKeys.Type.BATTERY)));
        // A component that is not an edge target becomes "package/class".
        assertEquals("a/a.B", EdgeIntents.toProviderId(new ComponentName("a", "a.B")));
        assertNull(EdgeIntents.toProviderId(null));
    }
}
