// Stand-in for the watch face host library's watch face service: the host asks it for the
// complication slots, the style schema and the watch face.
package c.b0.e;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;

public abstract class x extends WallpaperService {
    /** Asked first: the face's complication slots, none unless the face gives them. */
    public q createComplicationSlotsManager(c.b0.e.w0.a styleRepository) {
        return new q(new ArrayList<>());
    }

    public abstract ListenableFuture<j0> I(SurfaceHolder surfaceHolder, p0 watchState, q slotsManager, c.b0.e.w0.a styleRepository);

    public abstract c.b0.e.w0.g_2 f();

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
