/*
 * Draws a ranged value in one corner of a 360-pixel face as a tinted image clipped to a pie wedge,
 * over a faint full copy of the same image, with curved text placed along the arc. The wedge's
 * sweep grows with the value. setBitmaps must come first: it stores the bitmaps, builds the
 * widgets in stacking order, colors them through refreshAll and creates the tap feedback that
 * onSelectionChanged and onTap use. setRange and setProgress then drive updateClip and
 * updateTextOrientation, which share rangeMin, rangeMax and currentValue. In normal mode the
 * top-left item also hides its background while an unread-notification monitor reports unread
 * items.
 */
package app.edge.setup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.wear.watchface.ComplicationSlotsManager;

import com.samsung.android.watch.watchface.widget.ImageWidget;
import com.samsung.android.watch.watchface.widget.RenderClipWidget;
import com.samsung.android.watch.watchface.widget.TextWidget;

import app.contextual.UnreadNotificationMonitor;
import app.device.BitmapConverter;
import app.device.Bounds;
import app.device.MathUtils;
import app.device.WidgetGeometry;
import app.mode.ComplicationMode;
import app.instance.InstanceContext;
import app.log.Logger;
import app.render.ComplicationRenderData;
import app.wear.util.CategoryColorLookup;
import app.watchface.complication.ComplicationType;
import app.watchface.complication.Corner;
import app.widget.edge.graph.GraphView;

public class EdgeRangedDashValueItem extends CurvedComplicationItem implements GraphView, ComplicationSlotsManager.TapCallback {
    private static final String TAG = "EdgeComplicationRangedDashValueItem";

    /**
     * Arc radius in pixels per slot index, used for the text geometry and for turning text width
     * into degrees; indices 2 and 3 use the wider radius.
     */
    public static final float[] DEFAULT_SIZES = {144, 144, 157, 157};

    /**
     * The four 180-pixel quadrants of the 360-pixel face, in the order top-left, top-right,
     * bottom-left, bottom-right, indexed by slot.getIndex() to place the image widgets.
     */
    public static final Bounds[] GEOMETRIES = {
            new Bounds(0, 0, 180, 180),
            new Bounds(180, 0, 180, 180),
            new Bounds(0, 180, 180, 180),
            new Bounds(180, 180, 180, 180)
    };

    public ImageWidget backgroundWidget = null;
    public TextWidget textWidget = null;

    public ImageWidget iconWidget = null;
    public ImageWidget overlayWidget = null;
    public RenderClipWidget clipWidget = null;
    public ImageWidget clipImageWidget = null;

    public EdgeTouchFeedback feedback;
    public Bitmap bitmap;
    public Bitmap iconBitmap;
    /**
     * Writable ARGB_8888 copy of the clip bitmap, shown by both overlayWidget and clipImageWidget.
     */
    public Bitmap mutableBitmap;

    public float rangeMin = 0;
    public float rangeMax = 100;
    /**
     * Starts at 100, the same value createClipWidgets uses for its first clip path, so with the
     * default range 0 to 100 the arc starts full and a first setProgress(100) needs no redraw.
     */
    public float currentValue = 100;

    public int textColor;
    public String text = null;

    public UnreadNotificationMonitor unreadWatcher;
    public UnreadNotificationMonitor.UnreadListener unreadListener;

    public boolean unread = false;

    public EdgeRangedDashValueItem(InstanceContext context, ComplicationMode mode, Corner position, ComplicationType type) {
        super(context, TAG, mode, position, type);
    }

    /**
     * Does nothing until createWidgets has built backgroundWidget, so a bitmap passed earlier is
     * not kept. The unconverted bitmap is stored so refreshAll can redo the conversion from the
     * source after a style change; range categories outside icon style are shown through
     * BitmapConverter, and the widget is tinted with the category's icon color.
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        if (backgroundWidget == null) {
            return;
        }

        this.bitmap = bitmap;

        if (CategoryColorLookup.isRangeCategory(category) && !isIconStyle()) {
            bitmap = new BitmapConverter().convert(bitmap);
        }

        backgroundWidget.setImage(bitmap);
        backgroundWidget.setColor(getIconColor(category));
    }

    @Override
    public void onShown() {
        super.onShown();
        registerUnreadWatcher();
    }

    @Override
    public void onHidden() {
        super.onHidden();
        unregisterUnreadWatcher();
    }

    @Override
    public void onStyleChanged() {
        refreshAll();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
    }

    @Override
    public void onSelectionChanged(boolean isSelected) {
        super.onSelectionChanged(isSelected);

        // Ends any running tap fade so the widget returns to full alpha; this relies on setBitmaps
        // having created feedback.
        if (!isSelected) {
            feedback.cancelAnimation();
        }
    }

    /**
     * Only the top-left item in normal mode watches unread notifications. The current state is
     * read right after start, so the background is correct without waiting for the first callback.
     * Each call creates a new monitor, so calls must alternate with unregisterUnreadWatcher, as
     * onShown and onHidden do.
     */
    public final void registerUnreadWatcher() {
        if (mode == ComplicationMode.NORMAL && slot == Corner.TOP_LEFT) {
            unreadListener = new UnreadNotificationMonitor.UnreadListener() {
                @Override public void onUnreadChanged(boolean isUnread) {
                    Logger.debug(TAG, "unreadNotification:" + isUnread);
                    unread = isUnread;
                    updateBackgroundVisibility();
                }
            };

            unreadWatcher = new UnreadNotificationMonitor(context, mode, unreadListener);
            unreadWatcher.start();
            unread = unreadWatcher.isUnread();
            updateBackgroundVisibility();
        }
    }

    /**
     * Does nothing when no monitor is registered; clearing the field keeps a repeated call from
     * stopping the same monitor twice.
     */
    public final void unregisterUnreadWatcher() {
        if (unreadWatcher != null) {
            unreadWatcher.stop();
            unreadWatcher = null;
        }
    }

    /**
     * Order sets the drawing stack: background at the bottom, then the faint icon, then the
     * overlay and clipped image, and the text on top.
     */
    public final void createWidgets() {
        createBackgroundWidget();
        createIconImageWidget();
        createClipWidgets();
        createTextWidget();
    }

    public final void createTextWidget() {
        // Text follows the slot's arc, using the radius from DEFAULT_SIZES and the inherited
        // per-slot center offset and text offset; ellipsis keeps long values within the limited
        // bounds that updateTextOrientation measures.
        textWidget = createTextWidget(WidgetGeometry.create(CENTER.x, CENTER.y, DEFAULT_SIZES[slot.getIndex()], ARC_RADII[slot.getIndex()], ARC_CENTER_OFFSETS[slot.getIndex()]), TEXT_OFFSETS[slot.getIndex()]);
        textWidget.setEllipsis(true);
        getRootWidget().add(textWidget);
    }

    public final void createClipWidgets() {
        overlayWidget = new ImageWidget();
        overlayWidget.setGeometry(
                GEOMETRIES[slot.getIndex()].x,
                GEOMETRIES[slot.getIndex()].y,
                GEOMETRIES[slot.getIndex()].width,
                GEOMETRIES[slot.getIndex()].height);
        // Unclipped copy of the value image at 40 percent alpha, marking the full track beneath
        // the clipped part.
        overlayWidget.setAlpha(0.4f);

        getRootWidget().add(overlayWidget);

        // Clips its child to the wedge from buildArcPath, starting at the value 100 and reshaped
        // by updateClip. It spans the whole face because the path is in face coordinates.
        clipWidget = new RenderClipWidget(buildArcPath(100));
        clipWidget.setPosition(0, 0);
        clipWidget.setSize(360, 360);
        clipWidget.setClip(true);

        getRootWidget().add(clipWidget);

        // Full-alpha copy of the same image; only the part inside the wedge shows.
        clipImageWidget = new ImageWidget();
        clipImageWidget.setGeometry(
                GEOMETRIES[slot.getIndex()].x,
                GEOMETRIES[slot.getIndex()].y,
                GEOMETRIES[slot.getIndex()].width,
                GEOMETRIES[slot.getIndex()].height);

        clipWidget.add(clipImageWidget);
    }

    public final void createIconImageWidget() {
        iconWidget = new ImageWidget();
        iconWidget.setGeometry(
                GEOMETRIES[slot.getIndex()].x,
                GEOMETRIES[slot.getIndex()].y,
                GEOMETRIES[slot.getIndex()].width,
                GEOMETRIES[slot.getIndex()].height);

        getRootWidget().add(iconWidget);
    }

    @Override
    public void setProgress(float progress) {

        // The raw argument is compared with the stored, already clamped value, so repeating the
        // same value skips the redraw.
        if (currentValue == progress) {
            return;
        }

        progress = MathUtils.clamp(rangeMin, rangeMax, progress);
        // The clip is reshaped first, and then the text is placed again with the new value,
        // because updateClip's own text refresh still reads the old currentValue. Example: with
        // range 0 to 50, a progress of 80 clamps to 50 and fills the whole arc.
        updateClip(progress);
        updateTextOrientation(progress);

        currentValue = progress;
    }

    /**
     * Shows the stored bitmap unconverted; refreshAll then replaces it with the converted and
     * tinted version.
     */
    public final void createBackgroundWidget() {
        backgroundWidget = createIconWidget();

        backgroundWidget.setImage(bitmap);
        getRootWidget().add(backgroundWidget);
    }

    @Override
    public void setText(String text) {
        // Null or empty text is ignored and the previous text stays, so refreshAll before any text
        // arrives leaves the text widget empty.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        this.text = text;

        if (textWidget != null) {
            ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();

            builder.setFont("sec-medium", 19f);
            // textColor comes from updateOverlay, which refreshAll runs before setText.
            builder.setColor(textColor);
            builder.setText(text);
            builder.setCentered();
            builder.setSingleLine();

            textWidget.setTextNodes(builder.build());
            // The text width may have changed, so its position along the arc is recomputed.
            updateTextOrientation(currentValue);
        }
    }

    public final void updateBackgroundVisibility() {
        if (backgroundWidget == null) {
            return;
        }

        // Ambient or non-normal modes always show the background; in normal mode only the top-left
        // item hides it while unread, and other corners keep their current visibility.
        if (isAmbient() || mode != ComplicationMode.NORMAL) {
            backgroundWidget.setVisible(true);
        } else if (slot == Corner.TOP_LEFT) {
            backgroundWidget.setVisible(!unread);
        }
    }

    @Override
    public void setRange(float min, float max) {
        // Only stores the bounds; nothing is redrawn until the next setProgress or refresh.
        // rangeMax must differ from rangeMin, because updateTextOrientation and buildArcPath
        // divide by their difference.
        rangeMin = min;
        rangeMax = max;
    }

    public final void updateIcon() {
        if (iconWidget == null) {
            return;
        }

        // Icon is drawn at 13 percent alpha in the category's active color, as a faint mark under
        // the value arc.
        iconWidget.setAlpha(0.13f);
        iconWidget.setImage(iconBitmap);
        iconWidget.setColor(getActiveColor(category));
    }

    @Override
    public void setClickIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Order matters: updateOverlay sets textColor before setText renders with it, and it redraws
     * the clip from currentValue so a new range or category takes effect.
     */
    public final void refreshAll() {
        setBackgroundBitmap(bitmap);
        updateIcon();
        updateOverlay();
        setText(text);
    }

    public final void updateClip(float progress) {
        // setText here also repositions the text from currentValue.
        clipWidget.setClipPath(buildArcPath(progress));
        setText(text);
    }

    /**
     * Text width in pixels becomes degrees of arc; for example, 40 px at radius 144 gives 40 × 360
     * / (2π × 144) ≈ 15.9°. While the value's angle along the text scale is within one text width
     * of the start, the text stays at the slot's start offset plus half its width. Past that point
     * it moves with the value angle, offset back by half its width and half the slot's text scale.
     */
    public final void updateTextOrientation(float progress) {
        float posAngle = (progress - rangeMin) / (rangeMax - rangeMin);
        float textWidth = (float) (textWidget.getTextLimitedBounds().width() * 360f / (DEFAULT_SIZES[slot.getIndex()] * Math.PI * 2));
        float halfTextWidth =  textWidth / 2;
        float startAngle = posAngle * TEXT_SCALES[slot.getIndex()];
        float firstTouch = startAngle - halfTextWidth;

        if (startAngle <= textWidth) {
            textWidget.setOrientation(TEXT_OFFSETS[slot.getIndex()] + halfTextWidth);
        } else {
            textWidget.setOrientation(firstTouch - TEXT_SCALES[slot.getIndex()]/2);
        }
    }

    @Override
    public void setBitmaps(Bitmap backgroundBitmap, Bitmap iconBitmap, Bitmap clipBitmap) {
        this.bitmap = backgroundBitmap;
        this.iconBitmap = iconBitmap;
        // The clip bitmap is copied into a writable ARGB_8888 bitmap, and the copy is the one both
        // clip image widgets show.
        this.mutableBitmap = clipBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Widgets are built and colored here, and feedback is created last on the root widget, so
        // progress, selection and tap handling all depend on this call.
        createWidgets();
        refreshAll();

        feedback = new EdgeTouchFeedback(getRootWidget());
    }

    @Override
    public void onTap(int id) {

        // A tap that the inherited tapFilter reports as filtered at the current time starts
        // nothing and plays no feedback.
        if (tapFilter != null && tapFilter.isFiltered(2, 0, 0, System.currentTimeMillis())) {
            Logger.debug(TAG, "tap filtered!!");
            return;
        }

        if (intent != null) {
            Logger.info(TAG, "onComplicationTapped# startActivity: " + intent);
            context.startActivity(intent);
            // When both intent and tap action are set, feedback is requested twice.
            feedback.playFeedback();
        }

        if (tapAction != null) {
            tapAction.run(context);
            feedback.playFeedback();
        }
    }

    public final void updateOverlay() {
        if (overlayWidget == null || clipImageWidget == null || mutableBitmap == null) {
            return;
        }

        overlayWidget.setImage(mutableBitmap);
        overlayWidget.setColor(getActiveColor(category));
        clipImageWidget.setImage(mutableBitmap);
        clipImageWidget.setColor(getActiveColor(category));
        textColor = getAlternateColor(category);

        updateClip(currentValue);
    }

    /**
     * Builds a closed wedge from the face center (180, 180) along the 360-pixel circle. The value
     * is normalized, clamped to 0..1 and scaled to at most 74 degrees, starting 8 degrees past the
     * slot's quadrant edge, with angles measured clockwise from three o'clock. Example: top-left
     * with range 0 to 100 and value 50 sweeps 37 degrees, from 188 to 225.
     */
    public final Path buildArcPath(float progress) {
        float posAngle = MathUtils.clamp(0, 1, (progress - rangeMin) / (rangeMax - rangeMin));
        float angle = posAngle * 74;
        RectF rect = new RectF(0, 0, 360, 360);
        Path path = new Path();
        path.moveTo(180,180);

        if (slot == Corner.TOP_LEFT) {
            path.arcTo(rect, 180 + 8, angle, false);
        } else if (slot == Corner.TOP_RIGHT) {
            path.arcTo(rect, 270 + 8, angle, false);
        } else if (slot == Corner.BOTTOM_LEFT) {
            path.arcTo(rect, 90 + 8, angle, false);
        } else {
            path.arcTo(rect, 0 + 8, angle, false);
        }

        path.close();

        return path;
    }

    /**
     * Ignores subtext; this item shows only the main text.
     */
    public void setSubtext(String text) {
    }

}
