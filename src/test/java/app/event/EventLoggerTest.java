/*
 * Checks, under Robolectric's log capture, that tapping an edge complication slot writes one log
 * line naming the attached complication's content, while logging the NONE event type writes
 * nothing. The test initialises an item for the top-left ECG slot, attaches an ECG complication to
 * it, and then counts the entries under the event logger's tag.
 */
package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.edge.complication.EcgComplication;
import app.edge.setup.EdgeComplicationCurvedTextItem;
import app.instance.InstanceContext;
import app.mode.ComplicationMode;
import app.watchface.complication.ComplicationType;
import app.watchface.complication.Corner;

@RunWith(RobolectricTestRunner.class)
public class EventLoggerTest {
    @Test
    public void slotTapLogsTheContentsTypeAndNoneLogsNothing() {
        InstanceContext context = new InstanceContext(RuntimeEnvironment.getApplication(), "i", InstanceContext.InstanceType.NORMAL);
        EdgeComplicationCurvedTextItem item = new EdgeComplicationCurvedTextItem(context, ComplicationMode.NORMAL, Corner.TOP_LEFT, ComplicationType.ECG);
        item.init();
        EcgComplication ecg = new EcgComplication(context, ComplicationMode.NORMAL);
        ecg.attach(item);
        assertEquals("ECG", ecg.getContentDescription());
        // Logging this before the tap means the single-entry count below also shows that NONE
        // produced no output.
        EventLogger.log(context, ComplicationEvents.EventType.NONE);
        item.onComplicationSlotTapped(101);
        assertEquals(1, ShadowLog.getLogsForTag("WF_EventLogger").size());
        assertTrue(ShadowLog.getLogsForTag("WF_EventLogger").get(0).msg.startsWith("tap ECG"));
    }
}
