// Stand-in for the watch face host library's watch face service: the host asks it for the
// complication slots, the style schema and the watch face.
package androidx.wear.watchface;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.wear.watchface.style.CurrentUserStyleRepository;
import androidx.wear.watchface.style.UserStyleSchema;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;

public abstract class ListenableWatchFaceService extends WallpaperService {
    /** Asked first: the face's complication slots, none unless the face gives them. */
    public ComplicationSlotsManager createComplicationSlotsManager(CurrentUserStyleRepository styleRepository) {
        return new ComplicationSlotsManager(new ArrayList<>());
    }

    public abstract ListenableFuture<WatchFace> createWatchFaceFuture(SurfaceHolder surfaceHolder, WatchState watchState,
            ComplicationSlotsManager slotsManager, CurrentUserStyleRepository styleRepository);

    public abstract UserStyleSchema createUserStyleSchema();

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
