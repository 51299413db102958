/*
 * Gives each widget its own set of progress images on top of CurvedWidgetBase and picks one by
 * corner.
 */
package app.widget.edge.graph;

import android.content.Context;

import com.samsung.android.watch.watchface.widget.CurvedGraphWidget;

import app.device.BitmapLoader;
import app.mode.ComplicationMode;
import app.watchface.complication.Corner;

public abstract class ImageArcWidgetBase extends CurvedWidgetBase {
    public abstract String[] getImagePaths();

    public ImageArcWidgetBase(Context context, ComplicationMode mode, Corner corner, CurvedGraphWidget.GraphType graphType) {
        super(context, mode, graphType);
        // getImagePaths runs before subclass fields are initialised, so it must return fixed
        // paths, and the corner index must lie inside that array.
        this.progressBitmap = new BitmapLoader(context).load(getImagePaths()[corner.getIndex()]);
    }
}
