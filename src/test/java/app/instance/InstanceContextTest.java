/*
 * Checks how an instance context derives its type, favorite number and storage folder from a watch
 * state or an explicit id. It also checks that the context follows the host's instance id only
 * between startObserving and stopObserving.
 */
package app.instance;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.wear.watchface.WatchState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InstanceContextTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void followsTheHostsInstanceIdWhileObserving() {
        WatchState watchState = new WatchState("wfId-12", false);
        InstanceContext context = new InstanceContext(app, watchState);
        assertEquals(InstanceContext.InstanceType.NORMAL, context.type);
        // "wfId-12" yields 12 from its digits, and the instance folder takes that same name under
        // the app's files dir.
        assertEquals(12, context.parseFavoriteId());
        assertEquals(new File(app.getFilesDir(), "wfId-12"), context.getInstanceDir());
        context.startObserving();
        watchState.instanceId.setValue("wfId-7");
        assertEquals("wfId-7", context.getInstanceId());
        context.stopObserving();
        // Host changes made after stopObserving are ignored, so the id stays at the last observed
        // "wfId-7".
        watchState.instanceId.setValue("wfId-8");
        assertEquals("wfId-7", context.getInstanceId());
    }

    @Test
    public void headlessHostGivesHeadlessType() {
        assertEquals(InstanceContext.InstanceType.ANDROID_HEADLESS,
                new InstanceContext(app, new WatchState("x", true)).type);
    }

    @Test
    public void idWithoutDigitsOrTooManyGivesFavoriteIdZero() {
        assertEquals(0, new InstanceContext(app, "defaultInstance",
                InstanceContext.InstanceType.CUSTOMIZATION).parseFavoriteId());
        // An eleven-digit number, too large for an int, also gives 0 rather than a wrapped value.
        assertEquals(0, new InstanceContext(app, "wfId-99999999999",
                InstanceContext.InstanceType.CUSTOMIZATION).parseFavoriteId());
    }
}
