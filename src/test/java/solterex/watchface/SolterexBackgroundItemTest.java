package solterex.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import app.data.DataManager;
import app.instance.InstanceContext;
import app.mode.ComplicationMode;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SolterexBackgroundItemTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        DataManager.getInstance().release();
    }

    /** The animations picked so far, as "state:S animation:A". */
    private static List<String> picks() {
        List<String> picks = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WF_SolterexBackgroundItem")) {
            if (item.msg.startsWith("state:")) picks.add(item.msg);
        }
        return picks;
    }

    private SolterexBackgroundItem shownItem(int batteryLevel) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, batteryLevel));
        DataManager.start(app);
        SolterexBackgroundItem item = new SolterexBackgroundItem(
                new InstanceContext(app, "wfId-3", InstanceContext.InstanceType.NORMAL), ComplicationMode.NORMAL);
        item.init();
        item.onVisibilityChanged(true);
        return item;
    }

    @Test
    public void tapPicksAnotherAnimationForTheState() {
        SolterexBackgroundItem item = shownItem(80);
        assertTrue(item.getWidget().onTapCommand(2, 180, 180, 0));
        List<String> picks = picks();
        assertEquals(2, picks.size());
        assertTrue(picks.get(1).startsWith("state:NORMAL"));
        assertNotEquals(picks.get(0), picks.get(1));
    }

    @Test
    public void lowBatteryPicksItsAnimation() {
        shownItem(10);
        assertEquals("state:LOW_BATTERY animation:ani-eb18fc03-c405-4e96-a35c-c8258bf81131", picks().get(0));
    }
}
