/*
 * Common base that holds the context, the attached host and the current icon, and turns subclass
 * output into host calls. attach stores the host, registers for refresh callbacks and installs the
 * tap action. Each updateView reloads the icon from getIconPath, asks createItem for an item and
 * pushes it with the description. Resume and refresh both just redraw.
 */
package app.watchface.complication.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.BitmapLoader;
import app.render.ComplicationRenderData;

public abstract class BaseComplication implements Complication, Refreshable {

    @NonNull
    public final Context context;

    /**
     * Null until attach is called; updateView returns early without a host.
     */
    @Nullable
    public ComplicationHost host = null;

    /**
     * Reloaded on each updateView so that createItem can place it in the item.
     */
    @Nullable
    public ComplicationRenderData icon;

    public BaseComplication(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        updateView();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void attach(@Nullable ComplicationHost host) {
        this.host = host;
        if (host != null) {
            host.addListener(this);
        }
        // Runs even when host is null, so each implementation checks host itself.
        installTapAction();
    }

    @Override
    public void setPreview(boolean preview) {

    }

    @Override
    public void onRefresh() {
        updateView();
    }

    public abstract String getIconPath();

    public abstract void installTapAction();

    @Nullable
    public ComplicationRenderData loadIcon(@Nullable String iconPath) {
        // A null or empty path returns no icon without touching the loader.
        if (TextUtils.isEmpty(iconPath)) {
            return null;
        }

        BitmapLoader loader = new BitmapLoader(context);
        Bitmap bitmap = loader.load(iconPath);
        // Needs a host; updateView calls this only after its null check.
        return host.createIcon(bitmap, host.getDensity());
    }

    public abstract ComplicationRenderData createItem();

    public void updateView() {
        if (host == null) {
            return;
        }
        icon = loadIcon(getIconPath());
        ComplicationRenderData item = createItem();
        // A null item leaves the host's previous item and description in place.
        if (item == null) {
            return;
        }
        host.setItem(item);
        host.setDescription(getContentDescription());
    }
}
