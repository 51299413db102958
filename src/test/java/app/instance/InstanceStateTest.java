/*
 * Checks how an instance state notifies its listeners. Only real changes are reported, once per
 * distinct listener in the order they were added, and each typed callback is followed by
 * onStateChanged. Listeners removed during a notification are skipped and then dropped, even when
 * a callback starts a nested notification. The state turns interactive once it is visible and in
 * normal preview while unlocked, and ambient display turns it off. The dump layout is checked as
 * well.
 */
package app.instance;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstanceStateTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * Each callback appends the listener's name plus the reported value, or "*" for
     * onStateChanged, to the shared list, so a single list shows the interleaving across all
     * listeners.
     */
    private class Recorder implements InstanceState.StateListener {
        final String name;
        Recorder(String name) { this.name = name; }
        public void onDeviceLockedChanged(InstanceState.LockState s) { calls.add(name + s); }
        public void onDisplayModeChanged(InstanceState.DisplayMode m) { calls.add(name + m); }
        public void onPreviewModeChanged(InstanceState.PreviewMode m) { calls.add(name + m); }
        public void onVisibilityChanged(InstanceState.Visibility m) { calls.add(name + m); }
        @Override public void onStateChanged() { calls.add(name + "*"); }
    }

    @Test
    public void realChangesReachEachListenerOnceAndInteractiveNeedsAllThree() {
        InstanceState state = new InstanceState(new InstanceLogger("N", 1), InstanceState.LockState.UNLOCKED);
        Recorder a = new Recorder("a");
        state.addListener(a);
        // The duplicate add must not double a's callbacks: each "a" entry appears once in the
        // expected list.
        state.addListener(a);
        state.addListener(new Recorder("b"));
        // The constructor already set UNLOCKED, so this produces no callback.
        state.setDeviceLocked(InstanceState.LockState.UNLOCKED);
        state.setVisibility(InstanceState.Visibility.VISIBLE);
        state.setPreviewMode(InstanceState.PreviewMode.NORMAL);
        assertEquals(List.of("aVISIBLE", "a*", "bVISIBLE", "b*", "aNORMAL", "a*", "bNORMAL", "b*"), calls);
        assertEquals(true, state.isInteractive());
        state.setDisplayMode(InstanceState.DisplayMode.AMBIENT);
        assertEquals(false, state.isInteractive());
    }

    @Test
    public void listenerRemovedDuringNotificationIsSkippedThenPurged() {
        InstanceState state = new InstanceState(new InstanceLogger("N", 1), InstanceState.LockState.UNLOCKED);
        Recorder b = new Recorder("b");
        state.addListener(new Recorder("a") {
            @Override public void onDeviceLockedChanged(InstanceState.LockState s) {
                super.onDeviceLockedChanged(s);
                // b is removed while a's callback runs, before b has been notified. b never hears
                // LOCKED, and the size check shows it is purged afterwards.
                state.removeListener(b);
            }
        });
        state.addListener(b);
        state.setDeviceLocked(InstanceState.LockState.LOCKED);
        assertEquals(List.of("aLOCKED", "a*"), calls);
        assertEquals(1, state.listeners.size());
    }

    @Test
    public void listenerRemovedAfterANestedNotificationStillLeavesTheOuterLoopWhole() {
        InstanceState state = new InstanceState(new InstanceLogger("N", 1), InstanceState.LockState.UNLOCKED);
        Recorder a = new Recorder("a") {
            @Override public void onDeviceLockedChanged(InstanceState.LockState s) {
                super.onDeviceLockedChanged(s);
                // This nested change runs a full VISIBLE round for a, b and c before the outer
                // LOCKED round reaches b.
                state.setVisibility(InstanceState.Visibility.VISIBLE);
            }
        };
        state.addListener(a);
        state.addListener(new Recorder("b") {
            @Override public void onDeviceLockedChanged(InstanceState.LockState s) {
                super.onDeviceLockedChanged(s);
                state.removeListener(a);
            }
        });
        state.addListener(new Recorder("c"));
        state.setDeviceLocked(InstanceState.LockState.LOCKED);
        // Trace: a gets LOCKED, the nested round gives VISIBLE and "*" to a, b and c, then a gets
        // its outer "*". b's LOCKED callback then removes a, yet b and c still complete the outer
        // round, and only a is purged.
        assertEquals(List.of("aLOCKED", "aVISIBLE", "a*", "bVISIBLE", "b*", "cVISIBLE", "c*", "a*",
                "bLOCKED", "b*", "cLOCKED", "c*"), calls);
        assertEquals(2, state.listeners.size());
    }

    @Test
    public void dumpIndentsTheStateUnderItsTitle() {
        java.io.StringWriter out = new java.io.StringWriter();
        // Built with LOCKED, so the dump shows the defaults of the other fields: INVISIBLE, NORMAL
        // display and PREVIEW preview mode.
        InstanceState state = new InstanceState(new InstanceLogger("N", 1), InstanceState.LockState.LOCKED);
        state.dump(new app.device.DumpPrinter(new java.io.PrintWriter(out, true)));
        assertEquals(String.format("InstanceState:%n  visibility:INVISIBLE%n  displayMode:NORMAL%n"
                + "  previewMode:PREVIEW%n  deviceLocked:LOCKED%n  num of listeners:0%n"), out.toString());
    }
}
