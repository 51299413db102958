// Stand-in for the watch face host library's canvas renderer. It draws nothing itself: a frame is
// drawn when the host calls render with a Canvas and the shared assets of createSharedAssetsFuture.
package androidx.wear.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import androidx.wear.watchface.style.CurrentUserStyleRepository;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Pair;
import kotlin.Unit;

import java.io.PrintWriter;
import java.time.ZonedDateTime;
import java.util.Collection;

public abstract class ListenableCanvasRenderer2<T extends Renderer.SharedAssets> extends Renderer {
    public final SurfaceHolder surfaceHolder;
    public final CurrentUserStyleRepository styleRepository;
    public final WatchState watchState;
    public final int canvasType;
    public final long interactiveDrawModeUpdateDelayMillis;
    /** Told on each invalidate; set by the host. */
    public Runnable invalidateListener;
    public Collection<Pair<Integer, ContentDescriptionLabel>> labels;

    public ListenableCanvasRenderer2(SurfaceHolder surfaceHolder, CurrentUserStyleRepository styleRepository,
            WatchState watchState, int canvasType, long interactiveDrawModeUpdateDelayMillis) {
        this.surfaceHolder = surfaceHolder;
        this.styleRepository = styleRepository;
        this.watchState = watchState;
        this.canvasType = canvasType;
        this.interactiveDrawModeUpdateDelayMillis = interactiveDrawModeUpdateDelayMillis;
    }

    public void onDump(PrintWriter writer) {
    }

    public abstract ListenableFuture<T> createSharedAssetsFuture();

    public ListenableFuture<Unit> initFuture() {
        return Futures.immediateFuture(null);
    }

    public abstract void render(Canvas canvas, Rect bounds, ZonedDateTime time, T sharedAssets);

    public abstract void renderHighlightLayer(Canvas canvas, Rect bounds, ZonedDateTime time, T sharedAssets);

    public abstract boolean shouldAnimate();

    /**
     * In the library, invalidate asks for a new frame to be drawn; here it only runs
     * invalidateListener, if one is set, and draws nothing.
     */
    public void invalidate() {
        if (invalidateListener != null) {
            invalidateListener.run();
        }
    }

    public void onDestroy() {
    }

    public void setAdditionalContentDescriptionLabels(Collection<Pair<Integer, ContentDescriptionLabel>> labels) {
        this.labels = labels;
    }
}
