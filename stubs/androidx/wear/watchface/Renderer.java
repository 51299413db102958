// Stand-in for the watch face host library's renderer base and its shared assets.
package androidx.wear.watchface;

public abstract class Renderer {
    public interface SharedAssets {
        void onDestroy();
    }
}
