/*
 * Shared base for curved edge widgets. A subclass supplies the icon path, progress, text, tap
 * action and updateData, and the base pushes them to an attached CurvedGraphView. attachView sets
 * up the graph once and then calls updateView, which setPreview and onConfigChanged also call.
 * With no view attached, updateView does nothing. The preview flag starts true, so data comes from
 * the preview source until setPreview(false) is called in NORMAL mode.
 */
package app.widget.edge.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.samsung.android.watch.watchface.widget.CurvedGraphWidget;

import app.data.DataListener;
import app.device.BitmapLoader;
import app.mode.ComplicationMode;

import java.text.NumberFormat;

public abstract class CurvedWidgetBase implements CurvedWidget, DataListener {

    public final Context context;
    public final ComplicationMode mode;
    /**
     * Fixed at 0 and 100 in the constructor and sent through setRange, so subclasses report
     * progress as a percentage.
     */
    public final float minValue;
    public final float maxValue;
    public final CurvedGraphWidget.GraphType graphType;
    public CurvedGraphView view = null;
    public boolean preview = true;
    public Bitmap backgroundBitmap;
    public Bitmap progressBitmap;
    /**
     * Replaced on each onConfigChanged so that formatting follows the current default locale.
     */
    public NumberFormat numberFormat;

    public CurvedWidgetBase(Context context, ComplicationMode mode, CurvedGraphWidget.GraphType graphType) {
        this.context = context;
        this.mode = mode;
        this.graphType = graphType;
        this.minValue = 0.0f;
        this.maxValue = 100.0f;
        this.numberFormat = NumberFormat.getNumberInstance();
    }

    @Override
    public void setPreview(boolean preview) {
        this.preview = preview;
        // Reload from the source chosen by usesPreviewData, then push it to the view.
        updateData();
        updateView();
    }

    public boolean isViewInPreview() {
        // Depends on the view rather than the preview field, so it stays false until a view is
        // attached.
        return this.view != null && this.view.isInPreview();
    }

    /**
     * True in every mode but NORMAL, and in NORMAL while in preview; subclasses then read preview
     * data and ignore live events.
     */
    public boolean usesPreviewData() {
        return this.mode != ComplicationMode.NORMAL || this.preview;
    }

    @Override
    public void onAmbientChanged(boolean ambient) {
    }

    @Override
    public void onConfigChanged() {
        this.numberFormat = NumberFormat.getNumberInstance();
        updateView();
    }

    @Override
    public void attachView(CurvedGraphView view) {
        this.view = view;
        if (view != null) {
            // The background must exist before setGraph; applyTapAction runs before the first
            // updateView.
            loadBackground(false);
            this.view.setGraph(graphType, backgroundBitmap, progressBitmap);
            this.view.setRange(minValue, maxValue);
            applyTapAction();
            updateView();
        }
    }

    public void loadBackground(boolean force) {
        String iconPath = getIconPath();
        // The icon is loaded only once unless force is true. A null context or an empty icon path
        // leaves backgroundBitmap as it was.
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
        // Every getter runs on each update, so a subclass whose getContentDescription reads a
        // model needs bind to have run before a view is attached.
        view.setContentDescription(getContentDescription());
    }

    public abstract String getIconPath();

    public abstract float getProgress();

    public abstract String getText();

    public String getSubtext() {
        return "";
    }

    public abstract void applyTapAction();

    public abstract void updateData();
}
