/*
 * Fills a rectangle at the origin with one colour. The widget is set up at construction but joins
 * the root widget only in onBuild, which init() runs once.
 */
package app.item;

import com.samsung.android.watch.watchface.widget.FillColorWidget;

import app.instance.InstanceContext;
import app.mode.ComplicationMode;

/**
 * A layer of one colour over the given size.
 */
public class ColorLayer extends BaseItem {
    private final FillColorWidget fill = new FillColorWidget();

    public ColorLayer(InstanceContext context, ComplicationMode mode, int width, int height, int color) {
        super(context, "ColorLayer", mode);
        fill.setGeometry(0, 0, width, height);
        fill.setColor(color);
    }

    @Override
    public void onBuild() {
        getWidgets().add(fill);
    }
}
