/*
 * Base for edge widgets drawn through a GraphView with three bitmaps. The icon background is
 * loaded on attach, while the progress and battery progress images are loaded in the constructor
 * by corner index. Subclasses supply the icon path, progress, text, subtext, click intent and
 * refreshData. setPreview reloads through refreshData and redraws. attachView sends bitmaps and
 * range, sets the click intent and draws once; updateView does nothing while no view is attached.
 */
package app.widget.edge.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.data.DataListener;
import app.device.BitmapLoader;
import app.mode.ComplicationMode;
import app.watchface.complication.Corner;

public abstract class GraphWidgetBase implements GraphWidget, DataListener {

    /**
     * Indexed by corner.getIndex(). The third entry is image 04 and the fourth is image 03, so
     * index 2 uses 04.
     */
    public static String[] progressImages = {
            "quart_edge_graph_bg/quart_edge_progress_01.png",
            "quart_edge_graph_bg/quart_edge_progress_02.png",
            "quart_edge_graph_bg/quart_edge_progress_04.png",
            "quart_edge_graph_bg/quart_edge_progress_03.png"
    };
    public static String[] batteryProgressImages = {
            "quart_edge_graph_bg/quart_edge_progress_battery_01.png",
            "quart_edge_graph_bg/quart_edge_progress_battery_02.png",
            "quart_edge_graph_bg/quart_edge_progress_battery_04.png",
            "quart_edge_graph_bg/quart_edge_progress_battery_03.png"
    };

    public final Context context;
    public final ComplicationMode mode;
    public final float minValue;
    public final float maxValue;
    public Bitmap backgroundBitmap;
    public Bitmap progressBitmap;
    public Bitmap batteryProgressBitmap;
    public GraphView view = null;
    /**
     * Starts true, so usesPreviewData stays true until setPreview(false) is called in NORMAL mode.
     */
    public boolean preview = true;

    public GraphWidgetBase(Context context, ComplicationMode mode, Corner corner) {
        this.context = context;
        this.mode = mode;
        // Fixed 0..100 range that is sent to the view, so getProgress returns a percentage.
        this.minValue = 0.0f;
        this.maxValue = 100.0f;

        BitmapLoader loader = new BitmapLoader(this.context);
        // Both the normal and battery images are loaded for every widget, whatever it shows.
        progressBitmap = loader.load(progressImages[corner.getIndex()]);
        batteryProgressBitmap = loader.load(batteryProgressImages[corner.getIndex()]);
    }

    @Override
    public void setPreview(boolean preview) {
        this.preview = preview;
        refreshData();
        updateView();
    }

    public boolean usesPreviewData() {
        return mode != ComplicationMode.NORMAL || preview;
    }

    @Override
    public void onAmbientChanged(boolean ambient) {
    }

    @Override
    public void onConfigChanged() {
        // Only redraws; unlike CurvedWidgetBase, there is no number format to renew.
        updateView();
    }

    @Override
    public void attachView(GraphView view) {
        this.view = view;
        if (view != null) {
            loadBackground(false);
            this.view.setBitmaps(backgroundBitmap, progressBitmap, batteryProgressBitmap);
            this.view.setRange(minValue, maxValue);
            // The click intent is set after the bitmaps and range and before the first updateView.
            applyClickIntent();
            updateView();
        }
    }

    public void loadBackground(boolean force) {
        String iconPath = getIconPath();
        // Loaded once unless forced. A null context or an empty path keeps the current bitmap.
        if (context != null && !TextUtils.isEmpty(iconPath) && (backgroundBitmap == null || force)) {
            backgroundBitmap = new BitmapLoader(context).load(iconPath);
        }
    }

    public void updateView() {
        if (view == null) {
            return;
        }
        view.setText(getText());
        view.setSubtext(getSubtext());
        view.setProgress(getProgress());
        view.setContentDescription(getContentDescription());
    }

    public abstract void applyClickIntent();

    public abstract String getIconPath();

    public abstract float getProgress();

    public abstract String getText();

    public abstract String getSubtext();

    public abstract void refreshData();
}
