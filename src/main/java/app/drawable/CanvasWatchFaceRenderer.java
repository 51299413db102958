/*
 * Draws a WatchfaceBase onto a canvas through the androidx canvas renderer and turns the face's
 * update requests into invalidations. initFuture registers this renderer as the face's update
 * listener, forwards slot labels as content descriptions, and then attaches the
 * RendererEventManager, which also receives the complications given to onCanvasComplication.
 * render reads the helper's time-update, hidden and ambient state, ticks the face where needed and
 * then draws it. render and onUpdateRequested share pendingUpdate and hasRendered so that at most
 * one invalidation is outstanding. onDestroy tears down the helper, then the face, then the base
 * renderer.
 */
package app.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import androidx.wear.watchface.CanvasComplication;
import androidx.wear.watchface.ListenableCanvasRenderer2;
import androidx.wear.watchface.WatchState;
import androidx.wear.watchface.style.CurrentUserStyleRepository;

import app.device.WatchStateHelper;
import app.log.Logger;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Unit;

import java.io.PrintWriter;
import java.time.ZonedDateTime;

public class CanvasWatchFaceRenderer extends ListenableCanvasRenderer2<EmptyListener>
        implements UpdateListener, ComplicationDataListener {
    public final WatchState watchState;
    public final WatchfaceBase watchFace;
    public final RendererEventManager renderHelper;

    /**
     * Set when an invalidation is queued or a face hook may raise one; render clears it just
     * before drawing.
     */
    public boolean pendingUpdate = false;
    /**
     * Stays false until the first draw, and until then every update request is dropped.
     */
    public boolean hasRendered = false;

    public CanvasWatchFaceRenderer(
            Context context,
            WatchfaceBase watchFace, SurfaceHolder holder, WatchState watchState,
            CurrentUserStyleRepository styleRepository,
            long interactiveDrawModeUpdateDelayMillis) {
        // The base class gets a fixed 60000 ms; the constructor's own delay argument goes only to
        // the RendererEventManager.
        super(holder, styleRepository, watchState, 1, 60000);

        this.watchState = watchState;
        this.watchFace = watchFace;

        renderHelper = new RendererEventManager(
                context,
                watchFace,
                holder,
                watchState,
                styleRepository,
                interactiveDrawModeUpdateDelayMillis,
                this);
    }

    @Override
    public void onDump(PrintWriter fileDumpWriter) {
        // Dumps the base state, then the helper, then the face when one is present.
        super.onDump(fileDumpWriter);
        fileDumpWriter.println("CanvasWatchFaceRenderer:");
        renderHelper.dump(fileDumpWriter);
        if (this.watchFace != null)
            this.watchFace.dump(fileDumpWriter);
        fileDumpWriter.println();
    }

    @Override
    public ListenableFuture<EmptyListener> createSharedAssetsFuture() {
        // Shared assets hold no state, so a fresh EmptyListener is returned already completed.
        return Futures.immediateFuture(new EmptyListener());
    }

    @Override
    public ListenableFuture<Unit> initFuture() {
        // The update and label listeners are registered only after super.initFuture() has run.
        ListenableFuture<Unit> result = super.initFuture();

        Logger.info("CanvasWatchFaceRenderer", "BEGIN CanvasWatchFaceRenderer.init");
        watchFace.setUpdateListener(this);

        watchFace.setSlotsListener((labels) -> {
            Logger.debug("CanvasWatchFaceRenderer", () -> "onContentDescriptionUpdated: labels = [" + labels.toString() + ']');
            // Errors from setAdditionalContentDescriptionLabels are printed and swallowed so they
            // do not reach the watch face calling the listener.
            try {
                setAdditionalContentDescriptionLabels(labels);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Attached last, once both listeners are in place.
        renderHelper.attach();
        Logger.info("CanvasWatchFaceRenderer", "END CanvasWatchFaceRenderer.init");
        return result;
    }

    @Override
    public void render(Canvas canvas, Rect bounds, ZonedDateTime zonedDateTime, EmptyListener sharedAssets) {
        // willRender only gates logging and clearNeedsTimeUpdate; draw runs on every call.
        boolean willRender = renderHelper.getNeedsTimeUpdate();
        boolean wasHidden = renderHelper.getWasHidden();

        // A headless render always counts for logging and for clearing the time flag, even when
        // resources are not ready.
        if (WatchStateHelper.isHeadless(watchState)) {
            willRender = true;

            Logger.info("CanvasWatchFaceRenderer", "headless mode render!!");
            if (!watchFace.isResourceReady()) {
                Logger.info("CanvasWatchFaceRenderer", "watchface is not ready yet!!");
            }
        }

        if (wasHidden) {
            if (WatchStateHelper.isFirstRenderAfterVisible(watchState)) {
                Logger.info("CanvasWatchFaceRenderer", "it is very first render after visible");
                renderHelper.clearWasHidden();
                // Set before the watch face hook so an onUpdateRequested raised from inside it
                // returns early instead of calling invalidate(). It is cleared again before draw.
                pendingUpdate = true;
                watchFace.scheduleTick(zonedDateTime.toInstant().toEpochMilli(), true);
                willRender = true;
            }
        }

        // Either ambient source ticks the face. Example: the watch state is not ambient but the
        // helper is, so the face ticks and willRender is forced to true.
        if (WatchStateHelper.isAmbient(watchState) || renderHelper.getInAmbientMode()) {
            Logger.info("CanvasWatchFaceRenderer", "render in ambient mode!!");
            pendingUpdate = true;
            watchFace.requestTick(zonedDateTime.toInstant().toEpochMilli());
            // Forced only when the helper reports ambient but the watch state does not.
            if (!WatchStateHelper.isAmbient(watchState)) {
                willRender = true;
            }
        }
        if (willRender) {
            Logger.info("CanvasWatchFaceRenderer", "BEGIN render");
        }
        // Cleared before draw, so any request made during or after this frame schedules the next
        // one.
        pendingUpdate = false;
        hasRendered = true;
        watchFace.draw(canvas);
        if (willRender) {
            // Reached whenever the time flag was set on entry, so a pending time update is used up
            // by this frame.
            renderHelper.clearNeedsTimeUpdate();
            Logger.info("CanvasWatchFaceRenderer", "END render");
        }
    }

    /**
     * Draws nothing for the highlight layer.
     */
    @Override
    public void renderHighlightLayer(Canvas canvas, Rect bounds, ZonedDateTime zonedDateTime, EmptyListener sharedAssets) {
    }

    @Override
    public boolean shouldAnimate() {
        // False when isVisible() is false. When isVisible() is true, false only if isAmbient() is
        // true, the helper is in ambient and no render is pending.
        if (watchState.isVisible().getValue()) {
            if (watchState.isAmbient().getValue() && renderHelper.getInAmbientMode() && !watchFace.isRenderPending()) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUpdateRequested() {
        // Requests are dropped until the first draw. After that, only one is outstanding until
        // render clears pendingUpdate.
        if (!hasRendered)
            return;
        if (pendingUpdate) {
            return;
        }
        // Only logs; the invalidate below happens either way.
        if (renderHelper.getNeedsTimeUpdate()) {
            Logger.info("CanvasWatchFaceRenderer", "onNeedToUpdate!!");
        }
        pendingUpdate = true;
        // Asks the base renderer for a new frame; render then clears pendingUpdate.
        invalidate();
    }

    @Override
    public void onCanvasComplication(CanvasComplication canvasComplication) {
        // Forwarded to the helper rather than drawn here.
        renderHelper.postRendererEvent(canvasComplication);
    }

    @Override
    public void onDestroy() {
        Logger.info("CanvasWatchFaceRenderer", "onDestroy");
        // Teardown order is helper, then face, then the base renderer.
        renderHelper.destroy();
        watchFace.destroy();
        super.onDestroy();
    }
}
