package app.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventLoggerTest {
    @Test
    public void logsATapForATypeAndNothingForNone() {
        EventLogger.log(RuntimeEnvironment.getApplication(), ComplicationEvents.EventType.NONE);
        EventLogger.log(RuntimeEnvironment.getApplication(), ComplicationEvents.EventType.STEPS);
        assertEquals(1, ShadowLog.getLogsForTag("WF_EventLogger").size());
        assertEquals(true, ShadowLog.getLogsForTag("WF_EventLogger").get(0).msg.startsWith("tap STEPS"));
    }
}
