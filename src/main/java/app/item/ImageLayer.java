/*
 * Shows a tinted bitmap in a rectangle at the origin. The widget is configured at construction and
 * added to the root widget only in onBuild, which init() runs once.
 */
package app.item;

import android.graphics.Bitmap;

import com.samsung.android.watch.watchface.widget.ImageWidget;

import app.instance.InstanceContext;
import app.mode.ComplicationMode;

/**
 * A layer showing an image over the given size, tinted with one colour.
 */
public class ImageLayer extends BaseItem {
    private final ImageWidget image = new ImageWidget();

    public ImageLayer(InstanceContext context, ComplicationMode mode, int width, int height, Bitmap bitmap, int color) {
        super(context, "ImageLayer", mode);
        image.setGeometry(0, 0, width, height);
        image.setImage(bitmap);
        image.setColor(color);
    }

    @Override
    public void onBuild() {
        getWidgets().add(image);
    }

    /**
     * Swaps only the image; the geometry and tint set at construction stay as they are.
     */
    public void setBitmap(Bitmap bitmap) {
        image.setImage(bitmap);
    }
}
