// Stand-in for the watch face host library's canvas renderer. It draws nothing itself: a frame is
// drawn when the host calls L with a Canvas and the shared assets of N.
package c.b0.e;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Pair;
import kotlin.Unit;

import java.io.PrintWriter;
import java.time.ZonedDateTime;
import java.util.Collection;

public abstract class w<T extends b0.e_2> extends b0 {
    public final SurfaceHolder surfaceHolder;
    public final c.b0.e.w0.a styleRepository;
    public final p0 watchState;
    public final int canvasType;
    public final long interactiveDrawModeUpdateDelayMillis;
    /** Told on each invalidate (r); set by the host. */
    public Runnable invalidateListener;
    public Collection<Pair<Integer, t>> labels;

    public w(SurfaceHolder surfaceHolder, c.b0.e.w0.a styleRepository, p0 watchState, int canvasType,
            long interactiveDrawModeUpdateDelayMillis) {
        this.surfaceHolder = surfaceHolder;
        this.styleRepository = styleRepository;
        this.watchState = watchState;
        this.canvasType = canvasType;
        this.interactiveDrawModeUpdateDelayMillis = interactiveDrawModeUpdateDelayMillis;
    }

    public void E(PrintWriter writer) {
    }

    public abstract ListenableFuture<T> N();

    public ListenableFuture<Unit> O() {
        return Futures.immediateFuture(null);
    }

    public abstract void L(Canvas canvas, Rect bounds, ZonedDateTime time, T sharedAssets);

    public abstract void M(Canvas canvas, Rect bounds, ZonedDateTime time, T sharedAssets);

    public abstract boolean A();

    public void r() {
        if (invalidateListener != null) {
            invalidateListener.run();
        }
    }

    public void s() {
    }

    public void x(Collection<Pair<Integer, t>> labels) {
        this.labels = labels;
    }
}
