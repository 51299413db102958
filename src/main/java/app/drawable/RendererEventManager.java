/*
 * Turns watch visibility, ambient, display-power, surface-size and headless user-style changes
 * into calls on a WatchfaceBase host, and drives a periodic time tick through a main-looper
 * handler. The constructor hooks the surface callback and wraps the state flows as LiveData.
 * attach() registers the observers and, in NORMAL mode, the display and resource-ready listeners;
 * destroy() removes them all. Leaving preview mode waits for two one-shot flags, first visibility
 * and resources ready, then fires 500 ms later. Ticks run only while visible, non-ambient and
 * unsuppressed, each one rescheduling itself on the next interval boundary.
 */
package app.drawable;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Size;
import android.view.Display;
import android.view.SurfaceHolder;

import androidx.lifecycle.LiveData;

import androidx.wear.watchface.CanvasComplication;
import androidx.wear.watchface.WatchState;
import androidx.wear.watchface.style.CurrentUserStyleRepository;
import androidx.wear.watchface.style.UserStyle;
import androidx.wear.watchface.style.UserStyleSetting;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Observer;

import app.mode.ComplicationMode;
import app.log.Logger;
import app.device.ChangeListener;
import app.device.FrameTimer;
import app.device.WatchStateHelper;
import app.resultxml.ConfigRegistry;
import app.resultxml.UserStyleData;

import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * All handler work runs on the main looper, so ticks, preview changes and canvas complications are
 * applied on the main thread, one at a time.
 */
public class RendererEventManager {

    private static final String TAG = "RendererEventManager";

    private static final int MSG_TICK = 0;

    private static final int MSG_PREVIEW_MODE_OFF = 1;

    private static final int MSG_CANVAS_COMPLICATION = 2;

    private static final int PREVIEW_OFF_DELAY_MILLIS = 500;

    /**
     * Static nested class holding only a weak reference back, so queued messages do not keep the
     * manager reachable; once it is collected, pending messages are dropped unhandled.
     */
    public static class WeakMainHandler extends Handler {

        public final WeakReference<RendererEventManager> rendererRef;

        public WeakMainHandler(RendererEventManager renderer) {
            super(Looper.getMainLooper());
            this.rendererRef = new WeakReference<>(renderer);
        }

        @Override
        public void handleMessage(Message msg) {
            RendererEventManager renderer = this.rendererRef.get();
            if (renderer != null) {
                switch (msg.what) {
                    case MSG_TICK:
                        renderer.updateTime();
                        break;
                    case MSG_PREVIEW_MODE_OFF:
                        // Reached only from sendPreviewOffIfReady, which posts this code with a
                        // 500 ms delay.
                        renderer.renderHost.setPreviewState(false);
                        break;
                    case MSG_CANVAS_COMPLICATION:
                        // postRendererEvent is the only sender of this code shown, and it always
                        // attaches a CanvasComplication as msg.obj.
                        CanvasComplication data = (CanvasComplication) msg.obj;
                        renderer.renderHost.setCanvasComplication(data);
                        break;
                }
            }
        }
    }

    public final Context context;

    public final SurfaceHolder surfaceHolder;

    public final WatchState watchState;

    public final WatchfaceBase renderHost;

    public final long updateIntervalMs;

    /**
     * destroy replaces this with a no-op lambda, so a visibility event arriving afterwards calls
     * nothing.
     */
    public UpdateListener updateListener;

    /**
     * This flag and firstResourceReady each flip to true once and never back in this class;
     * sendPreviewOffIfReady posts the preview-off message only when both are true.
     */
    public boolean firstVisibleReceived = false;

    public boolean firstResourceReady = false;

    /**
     * Set on becoming visible, on leaving ambient and on the display turning on. In this class
     * only clearNeedsTimeUpdate resets it, so it stays true until a caller clears it.
     */
    public boolean needsTimeUpdate = false;

    /**
     * Set when visibility turns false; the next visible event clears it and forces a tick plus
     * onUpdateRequested.
     */
    public boolean wasHidden = false;

    /**
     * Stays null unless attach runs in NORMAL mode, which is why destroy checks it.
     */
    public DisplayManager displayManager;

    public final Handler handler = new WeakMainHandler(this);

    /**
     * One-shot: the guard plus self-removal make any later ready notification a no-op.
     */
    public final ChangeListener readyCallback = new ChangeListener() {
        @Override
        public void onChanged() {
            if (!firstResourceReady) {
                firstResourceReady = true;
                renderHost.removeListener(readyCallback);
                sendPreviewOffIfReady();
            }
        }
    };

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            renderHost.onSizeChanged(new Size(width, height));
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    };

    public final Observer<Boolean> visibilityObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean visible) {
            Logger.info(TAG, "BEGIN " + "onVisibilityChanged [" + visible + "]");
            if (visible) {
                // FrameTimer is told about visibility only in NORMAL mode.
                if (renderMode == ComplicationMode.NORMAL) {
                    FrameTimer.onVisible();
                }

                // Update time on watchface.
                needsTimeUpdate = true;

                // Notify app if it was hidden and is now being re-shown.
                if (wasHidden) {
                    wasHidden = false;
                    renderHost.scheduleTick(System.currentTimeMillis(), true);
                    updateListener.onUpdateRequested();
                }

                // Try to leave preview mode once the first visibility is received.
                if (!firstVisibleReceived) {
                    firstVisibleReceived = true;
                    sendPreviewOffIfReady();
                }
            } else {
                wasHidden = true;
            }

            // Runs in both directions. When the watch state reports hidden, shouldTick is false,
            // so the pending tick is cancelled and no new one is posted. On show, a tick is posted
            // at once.
            scheduleImmediateTick();

            renderHost.setVisible(visible);

            Logger.info(TAG, "END onVisibilityChanged");
        }
    };

    public boolean inAmbientMode = false;

    public final Observer<Boolean> ambientObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean inAmbientMode) {
            Logger.info(TAG, "BEGIN onAmbientModeChanged [" + inAmbientMode + "]");
            // Cached for getInAmbientMode and dump; shouldTick reads the live watch state instead.
            RendererEventManager.this.inAmbientMode = inAmbientMode;
            if (!inAmbientMode) {
                // When switching from ambient to active mode, we need to request time update.
                needsTimeUpdate = true;
            }

            // One frame is requested directly even on entering ambient, where
            // scheduleImmediateTick only cancels the repeating tick, so the ambient frame still
            // shows the current time.
            renderHost.requestTick(System.currentTimeMillis());

            scheduleImmediateTick();

            renderHost.setAmbientState(inAmbientMode);
            Logger.info(TAG, "END onAmbientModeChanged");
        }
    };

    public final Observer<UserStyle> styleObserver =
            new Observer<UserStyle>() {
                @Override
                public void onChanged(UserStyle userStyle) {
                    // Style changes that arrive before ConfigRegistry reports started are dropped,
                    // not queued.
                    if (!ConfigRegistry.getInstance().isStarted()) {
                        Logger.info(TAG, "Companion customization is not started!!");
                        return;
                    }
                    // Looks up the option of a custom-value setting built on the spot; a null
                    // option ends handling without touching the host.
                    UserStyleSetting.Option customStyle =
                            userStyle.get(new UserStyleSetting.CustomValueUserStyleSetting(
                                    Collections.emptyList(), "".getBytes()));
                    if (customStyle == null) {
                        return;
                    }

                    // The option id becomes the text parsed by UserStyleData; an invalid parse
                    // stops here.
                    String customValue = customStyle.getId().toString();
                    Logger.infoLazy(TAG, () -> "customValue:" + customValue);
                    UserStyleData userStyleData = new UserStyleData(customValue);
                    if (!userStyleData.isValid()) {
                        Logger.info(TAG, "invalid customUserStyleData!!");
                        return;
                    }
                    UserStyleData.StyleEntry categoryInfo = userStyleData.getCategory();
                    // A category key of "sampler" means the value is an integer sample id: "3"
                    // calls applySampleData(3), while a non-numeric value only logs an error. Any
                    // other key goes to onSamplerEntry, then each entry is forwarded with that
                    // category key, in list order.
                    if ("sampler".equals(categoryInfo.getKey())) {
                        try {
                            int sampleDataId = Integer.parseInt(categoryInfo.getValue());
                            renderHost.applySampleData(sampleDataId);
                        } catch (NumberFormatException e) {
                            Logger.error(TAG, "wrong sampler id:" + categoryInfo.getValue());
                        }
                    } else {
                        renderHost.onSamplerEntry(categoryInfo.getKey(), categoryInfo.getValue());
                        List<UserStyleData.StyleEntry> data = userStyleData.getEntries();
                        if (!data.isEmpty()) {
                            for (UserStyleData.StyleEntry styleEntry : data) {
                                renderHost.onComplicationUpdate(
                                        categoryInfo.getKey(), styleEntry.getKey(), styleEntry.getValue());
                            }
                        }
                    }
                }
            };

    public final LiveData<Boolean> visibilityData;

    public final LiveData<Boolean> ambientData;

    public final LiveData<UserStyle> styleData;

    public final ComplicationMode renderMode;

    public final DisplayManager.DisplayListener displayListener =
            new DisplayManager.DisplayListener() {
                @Override
                public void onDisplayAdded(int displayId) {
                }

                @Override
                public void onDisplayChanged(int displayId) {
                    Display display = displayManager.getDisplay(displayId);
                    int displayState = display.getState();

                    // When the display turns on in ambient mode or while not visible, the
                    // regular tick is not running, so refresh the time once.
                    if (displayState == Display.STATE_ON
                            && (WatchStateHelper.isAmbient(watchState)
                                || !WatchStateHelper.isVisible(watchState))) {
                        Logger.info(TAG, "update current time!! display state:" + displayState);
                        needsTimeUpdate = true;
                        renderHost.requestTick(System.currentTimeMillis());
                    }
                }

                @Override
                public void onDisplayRemoved(int displayId) {
                }
            };

    /**
     * The surface callback is added here, before attach, so size changes between construction and
     * attach still reach the host. renderMode is fixed now, while attach calls getType again.
     */
    public RendererEventManager(
            Context context,
            WatchfaceBase renderHost,
            SurfaceHolder surfaceHolder,
            WatchState watchState,
            CurrentUserStyleRepository styleRepository,
            long updateIntervalMs,
            UpdateListener updateListener) {
        this.context = context;
        this.surfaceHolder = surfaceHolder;
        this.watchState = watchState;
        this.renderHost = renderHost;
        this.updateIntervalMs = updateIntervalMs;
        this.updateListener = updateListener;
        this.renderMode = renderHost.getType();

        this.surfaceHolder.addCallback(surfaceCallback);

        // These LiveData wrappers collect their flows only while observed, which starts in attach.
        this.visibilityData = FlowLiveDataConversions.asLiveData(watchState.isVisible());
        this.ambientData = FlowLiveDataConversions.asLiveData(watchState.isAmbient());
        // styleData is null unless watchState.isHeadless() is true, and every later use checks for
        // null.
        if (watchState.isHeadless()) {
            this.styleData = FlowLiveDataConversions.asLiveData(styleRepository.getUserStyle());
        } else {
            this.styleData = null;
        }
    }

    public boolean getNeedsTimeUpdate() { return needsTimeUpdate; }

    public void clearNeedsTimeUpdate() { needsTimeUpdate = false; }

    public boolean getWasHidden() { return wasHidden; }

    public void clearWasHidden() { wasHidden = false; }

    public boolean getInAmbientMode() { return inAmbientMode; }

    public void postRendererEvent(CanvasComplication canvasComplication) {
        // Canvas complications are queued to the main thread instead of being applied on the caller's
        // thread.
        this.handler.sendMessage(this.handler.obtainMessage(MSG_CANVAS_COMPLICATION, canvasComplication));
    }

    /**
     * Undoes attach and the constructor's surface callback. Pending tick, preview-off and
     * complication messages are removed, so none of them reaches the host afterwards.
     */
    public void destroy() {
        if (displayManager != null) {
            displayManager.unregisterDisplayListener(displayListener);
        }

        // Remove handler messages.
        handler.removeMessages(MSG_TICK);
        handler.removeMessages(MSG_PREVIEW_MODE_OFF);
        handler.removeMessages(MSG_CANVAS_COMPLICATION);

        // Unregister the data observers.
        visibilityData.removeObserver(visibilityObserver);
        ambientData.removeObserver(ambientObserver);
        if (styleData != null) {
            styleData.removeObserver(styleObserver);
        }
        // Still on the host when it never reported its resources ready.
        renderHost.removeListener(readyCallback);

        surfaceHolder.removeCallback(surfaceCallback);

        updateListener = () -> {};
    }

    /**
     * Must run once after construction for the observers and listeners to become active. The first
     * size is read from the surface frame because surfaceChanged may already have fired.
     */
    public void attach() {
        Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
        renderHost.onSizeChanged(new Size(surfaceFrame.width(), surfaceFrame.height()));

        // Register the data observers.
        visibilityData.observeForever(visibilityObserver);
        ambientData.observeForever(ambientObserver);
        if (styleData != null) {
            styleData.observeForever(styleObserver);
        }

        // Seeded from the current state because the ambient observer may not have delivered a
        // value yet.
        inAmbientMode = WatchStateHelper.isAmbient(watchState);

        if (renderHost.getType() == ComplicationMode.NORMAL) {
            // If resources are already ready, no listener is added and preview-off is tried at
            // once; it still waits for the first visible event.
            firstResourceReady = renderHost.isResourceReady();
            if (!firstResourceReady) {
                renderHost.addListener(readyCallback);
            } else {
                sendPreviewOffIfReady();
            }

            displayManager = context.getSystemService(DisplayManager.class);
            // A null handler makes DisplayManager deliver callbacks on the looper of the thread
            // calling attach.
            displayManager.registerDisplayListener(displayListener, null /* handler */);
        } else {
            // Other modes don't wait for the resource ready signal and stay in preview state.
            firstResourceReady = true;
            renderHost.setPreviewState(true);
        }
    }

    /**
     * Called from attach, readyCallback and the first visible event. The caller that supplies the
     * second flag posts the message; an earlier caller only logs.
     */
    public final void sendPreviewOffIfReady() {
        Logger.info(TAG, "firstVisibleReceived:" + firstVisibleReceived
                + " firstResourceReadyReceived:" + firstResourceReady);
        if (firstVisibleReceived && firstResourceReady) {
            Logger.info(TAG, "send MSG_PREVIEW_MODE_OFF");
            this.handler.sendEmptyMessageDelayed(
                    MSG_PREVIEW_MODE_OFF,
                    PREVIEW_OFF_DELAY_MILLIS);
        }
    }

    /**
     * Removing pending ticks first keeps a single tick chain; otherwise each call would start
     * another self-rescheduling chain.
     */
    public final void scheduleImmediateTick() {
        this.handler.removeMessages(MSG_TICK);
        if (shouldTick()) {
            this.handler.sendEmptyMessage(MSG_TICK);
        }
    }

    /**
     * Requests a frame for now on every call, then continues the chain only while shouldTick
     * holds. Once it fails, the chain stops until scheduleImmediateTick restarts it.
     */
    public final void updateTime() {
        long timeMillis = System.currentTimeMillis();

        renderHost.requestTick(timeMillis);

        if (shouldTick()) {
            // Schedule the next tick on the next boundary of the update interval.
            long delayMs = this.updateIntervalMs - (timeMillis % this.updateIntervalMs);
            // updateIntervalMs must be positive, because zero makes the modulo throw. With a 1000
            // ms interval at 12,345 ms, the remainder is 345 and the delay is 655, so the tick
            // lands at 13,000. Exactly on a boundary, the delay is a full 1000.
            this.handler.sendEmptyMessageDelayed(MSG_TICK, delayMs);
        }
    }

    /**
     * Reads the live watch state rather than the cached inAmbientMode.
     */
    public final boolean shouldTick() {
        return WatchStateHelper.isVisible(watchState)
                && !WatchStateHelper.isAmbient(watchState)
                && !WatchStateHelper.isTickSuppressed(watchState);
    }

    public void dump(PrintWriter writer) {
        writer.println("RendererEventManager:");
        writer.println("  inAmbientMode:" + inAmbientMode);
        writer.println();
    }
}
