/*
 * Exercises the DataManager singleton under Robolectric: how models are cached per source and key,
 * how binders start and stop a model, and how listeners receive events for their keys. Each test
 * starts the manager on the application and releases it afterwards, so no cached model carries
 * over into the next test.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.mode.ComplicationMode;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private final DataManager manager = DataManager.getInstance();
    private final List<DataKey> heard = new ArrayList<>();
    /**
     * The listener records only the key of each event, in the order the events arrive.
     */
    private final DataListener listener = (event, value) -> heard.add(event.getKey());

    @Before
    public void setUp() {
        DataManager.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        manager.release();
    }

    @Test
    public void oneModelPerSourceAndKeyUntilRelease() {
        Object time = manager.get(DataSource.TIME);
        assertSame(time, manager.getModel(DataSource.TIME));
        // A lookup with a key gives a different model from the one without a key, and asking twice
        // with the same key gives the same instance.
        assertNotSame(manager.get(DataSource.PREVIEW_TIME), manager.get(DataSource.PREVIEW_TIME, "Europe/London"));
        assertSame(manager.get(DataSource.PREVIEW_TIME, "Europe/London"),
                manager.get(DataSource.PREVIEW_TIME, "Europe/London"));
        // Release empties the cache, so the next get for TIME builds a new model.
        manager.release();
        assertNotSame(time, manager.get(DataSource.TIME));
    }

    @Test
    public void onlyNormalBindersStartAModelAndTheLastUnbindStopsIt() {
        TimeSource time = (TimeSource) manager.get(DataSource.TIME);
        // Binding in CUSTOMIZATION alone leaves the model inactive. After a NORMAL bind and a
        // NORMAL attach, unbinding still leaves the attach holding the model active, and only the
        // detach stops it.
        DataBinder.bind(time, ComplicationMode.CUSTOMIZATION);
        assertFalse(time.isActive());
        DataBinder.bind(time, ComplicationMode.NORMAL);
        DataBinder.attach(time, ComplicationMode.NORMAL);
        DataBinder.unbind(time, ComplicationMode.NORMAL);
        assertTrue(time.isActive());
        DataBinder.detach(time, ComplicationMode.NORMAL);
        assertFalse(time.isActive());

        time.addListener(DataKey.MINUTE, listener);
        // requestUpdate for 60000 ms with true still sends nothing to the MINUTE listener of the
        // now inactive model.
        manager.requestUpdate(60_000L, true);
        assertTrue("an inactive model stays silent", heard.isEmpty());
    }

    @Test
    public void listenersAreToldOnlyOfTheirKeysAndCountPerRange() {
        DataBinder model = (DataBinder) manager.get(DataSource.LANGUAGE);
        // HEALTH_STEPS_GOAL lies in the STEPS range, so hasListeners over that range is true while
        // the WATER range stays false.
        model.subscribe(DataKey.HEALTH_STEPS_GOAL, listener);
        assertTrue(model.hasListeners(DataKey.HEALTH_STEPS, DataKey.HEALTH_STEPS_MAX));
        assertFalse(model.hasListeners(DataKey.HEALTH_WATER, DataKey.HEALTH_WATER_MAX));
        model.notifyChange(new DataEvent(DataKey.HEALTH_STEPS_GOAL), new DataValue(1), true);
        model.notifyChange(new DataEvent(DataKey.HEALTH_STEPS_VALUE), new DataValue(1), true);
        model.unsubscribe(DataKey.HEALTH_STEPS_GOAL, listener);
        model.notifyChange(new DataEvent(DataKey.HEALTH_STEPS_GOAL), new DataValue(1), true);
        // Only the first notification gets through: nobody subscribed to HEALTH_STEPS_VALUE, and
        // the third came after the unsubscribe.
        assertEquals(List.of(DataKey.HEALTH_STEPS_GOAL), heard);
        assertFalse(model.hasListeners(DataKey.HEALTH_STEPS, DataKey.HEALTH_STEPS_MAX));
    }
}
