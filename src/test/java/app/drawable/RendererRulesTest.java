/*
 * Exercises the canvas renderer and the watch face base against a 360×360 host surface and a
 * user-style repository. Face records sampler and complication calls into calls and reports
 * readiness from ready; Service hands back the static next face and either builds a renderer or
 * throws rendererError. start builds a renderer directly on a created face, while create goes
 * through the service's createWatchFaceFuture on a worker thread and pumps the main looper until
 * it returns. The tests cover update coalescing, the creation time limit, renderer failure,
 * visibility, ambient and preview timing, companion style messages and a headless face.
 */
package app.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Size;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.instance.InstanceContext;
import app.instance.InstanceState;
import app.mode.ComplicationMode;
import app.resultxml.ConfigRegistry;
import app.resultxml.SettingsXmlData;
import androidx.wear.watchface.ComplicationSlotsManager;
import androidx.wear.watchface.HostSurface;
import androidx.wear.watchface.Renderer;
import androidx.wear.watchface.RendererCreationException;
import androidx.wear.watchface.WatchFace;
import androidx.wear.watchface.WatchState;
import androidx.wear.watchface.style.CurrentUserStyleRepository;
import androidx.wear.watchface.style.UserStyle;
import androidx.wear.watchface.style.UserStyleSetting;
import com.google.common.util.concurrent.ListenableFuture;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class RendererRulesTest {
    /**
     * Static because Robolectric instantiates Service itself, so it cannot reach this test's
     * fields; create sets it before each call.
     */
    static Face next;
    /**
     * When non-null, Service.createRenderer throws it; the test that sets it clears it again in
     * finally.
     */
    static RendererCreationException rendererError;
    final HostSurface surface = new HostSurface(360, 360);
    final CurrentUserStyleRepository styles = new CurrentUserStyleRepository();
    final List<String> calls = new ArrayList<>();
    /**
     * Read by Face.isResourceReady; set to false to hold creation until onResourceReady or the
     * time limit.
     */
    boolean ready = true;

    class Face extends WatchfaceBase {
        Face(WatchState state, ComplicationMode mode) {
            super(new InstanceContext(RuntimeEnvironment.getApplication(), state), new Size(360, 360), mode, null);
        }

        @Override public void onCreateFace() {}
        @Override public boolean isResourceReady() { return ready; }
        @Override public SettingsXmlData getSampler() {
            // Loads the sampler settings file bundled under this name each time the face asks for
            // its sampler.
            SettingsXmlData sampler = SettingsXmlData.getInstance(environment, "com.samsung.android.watch.watchface.solterex.SolterexWatchFaceService_settings.xml");
            sampler.load();
            return sampler;
        }
        @Override public void onSamplerEntry(String key, String value) { calls.add(key + "=" + value); }
        @Override public void onComplicationUpdate(String category, String key, String value) { calls.add(category + ":" + key + "=" + value); }
    }

    public static class Service extends BaseWatchFaceService {
        @Override public WatchfaceBase createWatchFace(WatchState params) { return next; }
        @Override public int getWatchFaceType() { return 0; }
        @Override public Renderer createRenderer(WatchfaceBase face, SurfaceHolder holder, WatchState params, CurrentUserStyleRepository styles) throws RendererCreationException {
            if (rendererError != null) throw rendererError;
            return new CanvasWatchFaceRenderer(this, face, holder, params, styles, 1000);
        }
    }

    /**
     * Creates the face before starting the renderer's init future, so the renderer starts against
     * a face that has already run its setup.
     */
    CanvasWatchFaceRenderer start(Face face, WatchState state) {
        CanvasWatchFaceRenderer renderer = new CanvasWatchFaceRenderer(RuntimeEnvironment.getApplication(), face, surface, state, styles, 1000);
        face.create();
        renderer.initFuture();
        return renderer;
    }

    /** The host asks on its own thread while the main thread runs the face's setup. */
    ListenableFuture<WatchFace> create(Face face) throws Exception {
        next = face;
        Service service = org.robolectric.Robolectric.setupService(Service.class);
        // Runs on a separate single thread so the main thread stays free to run the face's setup.
        Future<ListenableFuture<WatchFace>> call = Executors.newSingleThreadExecutor().submit(() -> service.createWatchFaceFuture(surface, new WatchState("wfId-1", false), new ComplicationSlotsManager(new ArrayList<>()), styles));
        // Without idling, the work posted to the main looper would never run and the worker's call
        // would never finish.
        while (!call.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return call.get();
    }

    @Test
    public void updateRequestsWaitForTheFirstFrameAndCoalesceUntilTheNext() {
        WatchState state = new WatchState("wfId-1", false);
        CanvasWatchFaceRenderer renderer = start(new Face(state, ComplicationMode.NORMAL), state);
        int[] invalidations = new int[1];
        renderer.invalidateListener = () -> invalidations[0]++;
        // Before any frame has been rendered a request causes no invalidation.
        renderer.onUpdateRequested();
        assertEquals(0, invalidations[0]);
        renderer.render(surface.lockCanvas(), surface.getSurfaceFrame(), ZonedDateTime.now(), null);
        renderer.onUpdateRequested();
        renderer.onUpdateRequested();
        // Two requests after the first frame coalesce into one invalidation.
        assertEquals(1, invalidations[0]);
        renderer.render(surface.lockCanvas(), surface.getSurfaceFrame(), ZonedDateTime.now(), null);
        renderer.onUpdateRequested();
        // After the next frame a single request invalidates again, for a total of 2.
        assertEquals(2, invalidations[0]);
    }

    @Test
    public void creationCompletesWhenTheFaceIsReadyOrAfterFiveSeconds() throws Exception {
        // With ready true, the future is already done once the host call returns.
        assertTrue(create(new Face(new WatchState("wfId-1", false), ComplicationMode.NORMAL)).isDone());
        ready = false;
        ListenableFuture<WatchFace> late = create(new Face(new WatchState("wfId-1", false), ComplicationMode.NORMAL));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4990));
        // At 4,990 ms the unready face's creation is still pending.
        assertFalse(late.isDone());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // 10 ms more reaches 5,000 ms and the creation completes anyway.
        assertTrue(late.isDone());
        ListenableFuture<WatchFace> early = create(new Face(new WatchState("wfId-1", false), ComplicationMode.NORMAL));
        // Reporting readiness completes the pending creation without waiting for the time limit.
        next.onResourceReady();
        assertTrue(early.isDone());
    }

    @Test
    public void aRendererThatCannotBeBuiltFailsTheCreation() throws Exception {
        rendererError = new RendererCreationException();
        try {
            create(new Face(new WatchState("wfId-1", false), ComplicationMode.NORMAL));
            throw new AssertionError("created without a renderer");
        } catch (ExecutionException e) {
            // The executor's ExecutionException wraps what createWatchFaceFuture threw, which in
            // turn wraps the renderer error.
            assertSame(rendererError, e.getCause().getCause());
        } finally {
            // Cleared so later tests build their renderers normally.
            rendererError = null;
        }
    }

    @Test
    public void hostVisibilityAndAmbientReachTheFaceAndPreviewEndsHalfASecondAfterFirstVisible() {
        WatchState state = new WatchState("wfId-1", false);
        Face face = new Face(state, ComplicationMode.NORMAL);
        start(face, state);
        // Becoming visible reaches the face at once and starts its preview period.
        state.visible.setValue(true);
        assertTrue(face.isVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(490));
        // 490 ms after becoming visible the face is still in preview.
        assertEquals(InstanceState.PreviewMode.PREVIEW, face.stateManager.getPreviewMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // At 500 ms the preview ends and the mode returns to NORMAL.
        assertEquals(InstanceState.PreviewMode.NORMAL, face.stateManager.getPreviewMode());
        state.ambient.setValue(true);
        assertTrue(face.isAmbient());
        state.ambient.setValue(false);
        state.visible.setValue(false);
        // Both flags follow the host back to false.
        assertFalse(face.isAmbient() || face.isVisible());
    }

    @Test
    public void companionStyleMessagesApplyASamplerOrACategoryWithItsEntries() {
        WatchState state = new WatchState("wfId-2", true);
        start(new Face(state, ComplicationMode.ANDROIDX_HEADLESS), state);
        send("{\"clocktype\":\"Clock_top\"}");
        ConfigRegistry.getInstance().startEditing();
        send("{\"clocktype\":\"Clock_top\",\"font\":\"Simple\"}");
        send("{\"sampler\":\"1\"}");
        send("{\"sampler\":\"x\"}");
        send("{\"sampler\":\"9\"}");
        // Five messages give three recorded calls in this order; Clock_analog is named by no
        // message, so it is the entry sampler "1" supplies from the settings file.
        assertEquals(List.of("clocktype=Clock_top", "clocktype:font=Simple", "clocktype=Clock_analog"), calls);
    }

    @Test
    public void headlessFaceGoesAmbientAndBackHiddenOrShown() {
        WatchState state = new WatchState("wfId-2", true);
        Face face = new Face(state, ComplicationMode.ANDROIDX_HEADLESS);
        start(face, state);
        face.setAmbientState(true);
        face.setVisible(true);
        // Ambient is toggled off and on again while visible; once the looper idles the face must
        // end both ambient and visible.
        face.setAmbientState(false);
        face.setAmbientState(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(face.isAmbient() && face.isVisible());
        // Destroyed so the headless face releases what it holds before the next test.
        face.destroy();
    }

    /**
     * Wraps the JSON text as the id of an option under the "CustomValue" setting and publishes it
     * as the repository's style, which the face observes as a companion message.
     */
    void send(String message) {
        UserStyleSetting.Option option = new UserStyleSetting.Option(new UserStyleSetting.Option.Id(message));
        styles.style.setValue(new UserStyle(Collections.singletonMap("CustomValue", option)));
    }
}
