package app.drawable;

import androidx.wear.watchface.Renderer;

/**
 * Stateless; onDestroy() does nothing, so any instance is interchangeable.
 */
public class EmptyListener implements Renderer.SharedAssets {
    @Override
    public void onDestroy() {
    }
}
