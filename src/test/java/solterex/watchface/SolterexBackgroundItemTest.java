/*
 * Checks how SolterexBackgroundItem picks its background animation from the device state, and how
 * a PreviewItem fades out. shownItem sets the battery level through a sticky battery broadcast,
 * starts the shared DataManager, then creates, initialises and shows an item for instance wfId-3.
 * Each item is kept in items so that tearDown can destroy it. The item logs each pick under its
 * tag, and picks reads those entries back from Robolectric's log in order. The tests tap the
 * widget, add an unread notification or give focus, then compare the latest pick.
 */
package solterex.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BatteryManager;

import app.data.DataManager;
import app.data.NotificationProvider;
import app.instance.InstanceContext;
import app.item.BaseItem;
import app.mode.ComplicationMode;
import app.stub.StoreProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SolterexBackgroundItemTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<BaseItem> items = new ArrayList<>();

    @After
    public void tearDown() {
        // Items made in this test are destroyed before the shared DataManager is released, because
        // shownItem starts it again in the next test.
        for (BaseItem item : items) item.destroy();
        DataManager.getInstance().release();
    }

    /** The animations picked so far, as "state:S animation:A". */
    private static List<String> picks() {
        List<String> picks = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WF_SolterexBackgroundItem")) {
            // Only messages in the pick format count; other lines under the same tag are skipped.
            if (item.msg.startsWith("state:")) picks.add(item.msg);
        }
        return picks;
    }

    private SolterexBackgroundItem shownItem(int batteryLevel) {
        // The broadcast is sticky, so the level is already there for the DataManager started just
        // after.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, batteryLevel));
        DataManager.start(app);
        SolterexBackgroundItem item = new SolterexBackgroundItem(
                new InstanceContext(app, "wfId-3", InstanceContext.InstanceType.NORMAL), ComplicationMode.NORMAL);
        item.init();
        items.add(item);
        // Becoming visible makes the first pick, which is why a single tap later leads to two
        // picks in all.
        item.onVisibilityChanged(true);
        return item;
    }

    @Test
    public void tapPicksAnotherAnimationForTheState() {
        SolterexBackgroundItem item = shownItem(80);
        // The tap at (180,180) is handled and causes exactly one more pick.
        assertTrue(item.getWidget().onTapCommand(2, 180, 180, 0));
        List<String> picks = picks();
        assertEquals(2, picks.size());
        assertTrue(picks.get(1).startsWith("state:NORMAL"));
        // At 80% battery the new pick stays in the NORMAL state but names a different animation.
        assertNotEquals(picks.get(0), picks.get(1));
    }

    @Test
    public void lowBatteryPicksItsAnimation() {
        shownItem(10);
        // At 10% battery the very first pick is in the LOW_BATTERY state.
        assertEquals("state:LOW_BATTERY animation:ani-eb18fc03-c405-4e96-a35c-c8258bf81131", picks().get(0));
    }

    @Test
    public void unreadNotificationOutranksLowBatteryUntilFocused() {
        // Registers the store under the provider's authority so that the insert below reaches it.
        Robolectric.setupContentProvider(StoreProvider.class, NotificationProvider.URI.getAuthority());
        ContentValues row = new ContentValues();
        row.put("key", "n1");
        app.getContentResolver().insert(NotificationProvider.URI, row);
        SolterexBackgroundItem item = shownItem(10);
        // Runs the pending main-looper work so the item sees the new row.
        ShadowLooper.idleMainLooper();
        List<String> picks = picks();
        // With both a notification and low battery, the last pick is in UNREAD_NOTI, so the
        // notification outranks the battery.
        assertEquals("state:UNREAD_NOTI animation:ani-9e9e5f1f-d3f3-4160-8c09-c4c5acece0b5", picks.get(picks.size() - 1));
        // Gaining focus moves the item out of UNREAD_NOTI; even at 10% battery its next pick is
        // NORMAL.
        item.onFocusChanged(true);
        picks = picks();
        assertTrue(picks.get(picks.size() - 1).startsWith("state:NORMAL"));
    }

    @Test
    public void shownPreviewFadesOutInsteadOfVanishing() {
        PreviewItem preview = new PreviewItem(new InstanceContext(app, "wfId-3", InstanceContext.InstanceType.NORMAL),
                ComplicationMode.NORMAL, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        preview.init();
        items.add(preview);
        preview.onVisibilityChanged(true);
        preview.fadeOut();
        // Right after fadeOut the first child still has full alpha.
        assertEquals(1f, preview.getWidget().children.get(0).getAlpha(), 0f);
        // After 600 ms of main-looper time the fade has finished and the child is fully
        // transparent.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(0f, preview.getWidget().children.get(0).getAlpha(), 0f);
    }
}
