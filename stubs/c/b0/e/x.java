// Stand-in for the watch face host library's watch face service: the host asks it for the style
// schema and the watch face.
package c.b0.e;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import d.b.b.c.a.k;

public abstract class x extends WallpaperService {
    public abstract k<j0> I(SurfaceHolder surfaceHolder, p0 watchState, q slotsManager, c.b0.e.w0.a styleRepository);

    public abstract c.b0.e.w0.g_2 f();

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
