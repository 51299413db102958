/*
 * Builds the androidx WatchFace from a face and a renderer that subclasses supply, and returns it
 * as a future. createWatchFaceFuture creates the face on the calling thread, runs its setup on the
 * main executor while the renderer is built, and joins the two with a latch. If setup leaves the
 * face's resources not ready, a CreationTimeout holds the future back until the face's change
 * listener fires or the timeout elapses on the main handler, whichever comes first. The style
 * schema holds one custom-value setting that covers the base and complication layers.
 */
package app.drawable;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import app.device.ChangeListener;
import app.instance.InstanceContext;
import app.log.Logger;
import app.mode.ComplicationMode;

import androidx.wear.watchface.ComplicationSlotsManager;
import androidx.wear.watchface.ListenableWatchFaceService;
import androidx.wear.watchface.Renderer;
import androidx.wear.watchface.RendererCreationException;
import androidx.wear.watchface.WatchFace;
import androidx.wear.watchface.WatchState;
import androidx.wear.watchface.style.CurrentUserStyleRepository;
import androidx.wear.watchface.style.UserStyleSchema;
import androidx.wear.watchface.style.UserStyleSetting.CustomValueUserStyleSetting;
import androidx.wear.watchface.style.WatchFaceLayer;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class BaseWatchFaceService extends ListenableWatchFaceService {
    /**
     * Equals 5000 ms and is the CreationTimeout delay; the latch wait in createWatchFaceFuture
     * uses its own literal 5 seconds instead.
     */
    public static final long timeoutMillis = TimeUnit.SECONDS.toMillis(5);

    /**
     * Bound to the main looper, so the delayed CreationTimeout.run() executes on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static accessor that the inner CreationTimeout calls with BaseWatchFaceService.this.
     */
    public static Handler getMainHandler(BaseWatchFaceService thisRef) {
        return thisRef.mainHandler;
    }

    public static long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * A true isHeadless() maps to the headless mode; any other value gives NORMAL.
     */
    public static ComplicationMode getRenderMode(WatchState watchState) {
        if (watchState.isHeadless()) {
            return ComplicationMode.ANDROIDX_HEADLESS;
        }
        return ComplicationMode.NORMAL;
    }

    @Override
    public final ListenableFuture<WatchFace> createWatchFaceFuture(SurfaceHolder surfaceHolder, WatchState watchState,
            ComplicationSlotsManager complicationSlotsManager, CurrentUserStyleRepository styleRepository) {
        Logger.info("BaseWatchFaceService", "BEGIN createWatchFaceFuture");
        // Created on the calling thread; the rest of its setup runs on the main thread below.
        WatchfaceBase watchFace = createWatchFace(watchState);
        // One-element array lets the main-thread task hand its CreationTimeout back to this
        // thread; it stays null when resources are ready right after create().
        CreationTimeout[] timeout = new CreationTimeout[1];
        // Counted down after setup whether or not create() threw, so the await below never has to
        // wait out a failed setup.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        getMainExecutor().execute(() -> {
            // Setup exceptions are printed and swallowed; the readiness check still runs, so a
            // face left unready takes the timeout path.
            try {
                watchFace.setComplicationManager(complicationSlotsManager);
                watchFace.create();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!watchFace.isResourceReady()) {
                SettableFuture<WatchFace> rendererFuture = SettableFuture.create();
                timeout[0] = new CreationTimeout(rendererFuture, watchFace);
                timeout[0].start();
            }
            countDownLatch.countDown();
        });
        Renderer renderer = null;
        try {
            // Built on the calling thread while the main-thread setup may still be running.
            renderer = createRenderer(watchFace, surfaceHolder, watchState, styleRepository);
        } catch (RendererCreationException e) {
            // A face without a renderer cannot be drawn, so the host is told at once.
            throw new IllegalStateException(e);
        }
        WatchFace wrapper = new WatchFace(getWatchFaceType(), renderer);
        // Tap events are routed to the face only outside headless mode.
        if (!watchState.isHeadless()) {
            wrapper.setTapListener(watchFace);
        }
        try {
            // On expiry or interruption the method only logs and continues to the check below.
            if (!countDownLatch.await(5, TimeUnit.SECONDS)) {
                Logger.warn("BaseWatchFaceService", "it takes more than " + "5" + " seconds!!");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Null means setup finished with resources ready, so the wrapper is returned in an
        // already-completed future.
        if (timeout[0] == null) {
            Logger.info("BaseWatchFaceService", "END createWatchFaceFuture");
            return Futures.immediateFuture(wrapper);
        }
        // Completes the future at once if the listener or timeout already fired; otherwise
        // whichever fires later completes it. Example: the face reports ready at 2 s, so onChanged
        // sets it then; with no report, run() sets it at 5 s.
        timeout[0].setResult(wrapper);
        SettableFuture<WatchFace> future = timeout[0].getFuture();
        if (future.isDone()) {
            Logger.info("BaseWatchFaceService", "END createWatchFaceFuture: SettableFuture");
        } else {
            Logger.info("BaseWatchFaceService", "PENDING createWatchFaceFuture: SettableFuture");
        }
        return future;
    }

    @SuppressLint("RestrictedApi")
    public CustomValueUserStyleSetting createWatchFaceStyle() {
        // This one setting spans the base, complications and overlay layers with a fixed byte
        // payload; createUserStyleSchema wraps it as the whole schema.
        return new CustomValueUserStyleSetting(
                Arrays.asList(WatchFaceLayer.BASE, WatchFaceLayer.COMPLICATIONS,
                        WatchFaceLayer.COMPLICATIONS_OVERLAY),
                "{ foo: \"bar\" }".getBytes()
        );
    }

    public InstanceContext createInstanceContext(WatchState watchState) {
        return new InstanceContext(this, watchState);
    }

    @Override
    public UserStyleSchema createUserStyleSchema() {
        return new UserStyleSchema(Arrays.asList(createWatchFaceStyle()));
    }

    /**
     * Called once per createWatchFaceFuture, on the calling thread, before the main-thread setup.
     */
    public abstract WatchfaceBase createWatchFace(WatchState watchState);

    public abstract int getWatchFaceType();

    /**
     * A RendererCreationException thrown here is rethrown by createWatchFaceFuture as an
     * IllegalStateException.
     */
    public abstract Renderer createRenderer(WatchfaceBase watchFace, SurfaceHolder holder, WatchState watchState,
            CurrentUserStyleRepository styleRepository) throws RendererCreationException;

    // Completes the future once the watch face reports it is ready, or after the timeout.
    public class CreationTimeout implements ChangeListener, Runnable {
        public final SettableFuture<WatchFace> future;
        public final WatchfaceBase watchFace;
        /**
         * Null until setResult; complete() sets the future only once this is present.
         */
        public WatchFace result;
        /**
         * Records that the listener or timeout fired before setResult, so setResult completes the
         * future when it arrives.
         */
        public boolean completedEarly = false;

        public CreationTimeout(SettableFuture<WatchFace> future, WatchfaceBase watchFace) {
            this.future = future;
            this.watchFace = watchFace;
        }

        public SettableFuture<WatchFace> getFuture() {
            return future;
        }

        /**
         * Registers for change callbacks and schedules run(); whichever fires first calls
         * cancelTimeout, which undoes both registrations.
         */
        public void start() {
            watchFace.addListener(this);
            getMainHandler(BaseWatchFaceService.this).postDelayed(this, BaseWatchFaceService.getTimeoutMillis());
        }

        public void cancelTimeout() {
            getMainHandler(BaseWatchFaceService.this).removeCallbacks(this);
            watchFace.removeListener(this);
        }

        /**
         * Synchronized with setResult so the hand-off is not lost across threads: a signal before
         * the result sets the flag, and a signal after it sets the future.
         */
        public final synchronized void complete() {
            if (this.result == null) {
                completedEarly = true;
            } else {
                future.set(result);
            }
        }

        /**
         * If the signal already came, the future completes inside this call.
         */
        public synchronized void setResult(WatchFace result) {
            this.result = result;
            if (completedEarly) {
                complete();
            }
        }

        @Override
        public void run() {
			Logger.info("BaseWatchFaceService", "DONE createWatchFaceFuture takes over " + BaseWatchFaceService.getTimeoutMillis() + "(ms)!! set immediately!!");
            cancelTimeout();
            complete();
        }

        @Override
        public void onChanged() {
            Logger.info("BaseWatchFaceService", "DONE createWatchFaceFuture: SettableFuture");
            cancelTimeout();
            complete();
        }
    }
}
