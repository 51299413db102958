/*
 * Shows a ranged value in one corner as a curved graph whose fill is the value's fraction of its
 * range, with curved text placed along the arc over a background image. setGraph must come first:
 * it stores the graph type and bitmaps, builds the widgets, colors them through refreshAll and
 * creates the tap feedback. setRange and setProgress then update graphWidget and the text
 * position, sharing rangeMin, rangeMax and currentValue. The DOT type adds either a second graph
 * or an image for the dot. In normal mode the top-left item hides its image while unread
 * notifications exist.
 */
package app.edge.setup;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.wear.watchface.ComplicationSlotsManager;

import com.samsung.android.watch.watchface.widget.CurvedGraphWidget;
import com.samsung.android.watch.watchface.widget.ImageWidget;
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
import app.watchface.complication.base.ContextAction;
import app.widget.edge.graph.CurvedGraphView;

public class EdgeRangedValueItem extends CurvedComplicationItem implements CurvedGraphView, ComplicationSlotsManager.TapCallback {

    private static final String TAG = "EdgeComplicationRangedValueItem";

    /**
     * Arc radius per slot index in pixels, used to lay out text and to convert its width into
     * degrees.
     */
    public static final float[] DEFAULT_SIZES = {144, 144, 157, 157};

    /**
     * The four 180-pixel quadrants of the face, indexed by slot.getIndex() to place
     * dotImageWidget.
     */
    public static final Bounds[] GEOMETRIES = {
        new Bounds(0, 0, 180, 180),
        new Bounds(180, 0, 180, 180),
        new Bounds(0, 180, 180, 180),
        new Bounds(180, 180, 180, 180)
    };


    public float value; // progress value
    public float currentValue; // last progress
    public float rangeMin; // MIN value of range
    public float rangeMax; // MAX value of range

    public CurvedGraphWidget graphWidget = null;
    public ImageWidget imageWidget = null;
    public TextWidget textWidget = null;
    public TextWidget labelWidget = null;

    public ImageWidget dotImageWidget;
    public CurvedGraphWidget dotGraphWidget;

    public String text = null;

    /**
     * Chosen in setGraph; it decides whether the DOT widgets exist, how the options are built and
     * which text placement rule applies.
     */
    public CurvedGraphWidget.GraphType graphType;
    public Bitmap baseBitmap;
    /**
     * Drawn for the dot in icon style; otherwise the dot is a graph.
     */
    public Bitmap activeBitmap;

    public EdgeTouchFeedback feedback;
    public boolean unread = false;

    public UnreadNotificationMonitor unreadWatcher;
    public UnreadNotificationMonitor.UnreadListener unreadListener;

    public EdgeRangedValueItem(InstanceContext context, ComplicationMode mode, Corner position, ComplicationType type) {
        super(context, TAG, mode, position, type);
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
    public void onSelectionChanged(boolean isSelected) {
        super.onSelectionChanged(isSelected);

        if (!isSelected) {
            // Ends any running tap fade; this relies on setGraph having created feedback.
            feedback.cancelAnimation();
        }
    }

    @Override
    public void onStyleChanged() {
        refreshAll();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);

        // When hidden, image visibility is reapplied from the ambient state, the mode and the
        // unread flag.
        if (!isVisible) {
            updateImageVisibility();
        }
    }

    /**
     * Only the top-left item in normal mode watches unread notifications. The state is read right
     * after start, so the image is correct before the first callback, and each call creates a new
     * monitor that onHidden must stop.
     */
    public final void registerUnreadWatcher() {
        if (mode == ComplicationMode.NORMAL && slot == Corner.TOP_LEFT) {
            unreadListener = new UnreadNotificationMonitor.UnreadListener() {
                @Override public void onUnreadChanged(boolean isUnread) {
                    Logger.debug(TAG, "unreadNotification:" + isUnread);
                    unread = isUnread;
                    updateImageVisibility();
                }
            };

            unreadWatcher = new UnreadNotificationMonitor(context, mode, unreadListener);
            unreadWatcher.start();
            unread = unreadWatcher.isUnread();
            updateImageVisibility();
        }
    }

    public final void unregisterUnreadWatcher() {
        if (unreadWatcher != null) {
            unreadWatcher.stop();
            unreadWatcher = null;
        }
    }

    public final void createWidgets() {
        createImageWidget();
        createDotWidgets();
        createGraphWidget();
        createTextWidget();
    }

    public final void createTextWidget() {
        // Text follows the slot's arc, using the radius from DEFAULT_SIZES and the inherited
        // per-slot center offset and text offset.
        textWidget = createTextWidget(WidgetGeometry.create(CENTER.x, CENTER.y, DEFAULT_SIZES[slot.getIndex()], ARC_RADII[slot.getIndex()], ARC_CENTER_OFFSETS[slot.getIndex()]), TEXT_OFFSETS[slot.getIndex()]);
        getRootWidget().add(textWidget);
    }

    @Override
    public void setSubtext(String text) {
        // Returns when labelWidget is null; otherwise it renders a centered single line at size 16
        // in the category's alternate color.
        if (labelWidget == null) {
            return;
        }

        ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();

        builder.setFont("sec-medium", 16f);
        builder.setColor(getAlternateColor(category));
        builder.setText(text);
        builder.setCentered();
        builder.setSingleLine();

        labelWidget.setTextNodes(builder.build());
    }

    public final void createGraphWidget() {
        graphWidget = new CurvedGraphWidget();
        // Spans the whole 360-pixel face; it gets its shape and colors from updateGraphOptions and
        // its fill from setProgress.
        graphWidget.setGeometry(0, 0, 360, 360);
        getRootWidget().add(graphWidget);
    }

    public final void createDotWidgets() {

        // Only DOT graphs get these widgets, so graphType must be set before createWidgets runs.
        if (graphType != CurvedGraphWidget.GraphType.DOT) {
            return;
        }

        dotImageWidget = new ImageWidget();
        dotImageWidget.setGeometry(
                GEOMETRIES[slot.getIndex()].x,
                GEOMETRIES[slot.getIndex()].y,
                GEOMETRIES[slot.getIndex()].width,
                GEOMETRIES[slot.getIndex()].height);

        getRootWidget().add(dotImageWidget);

        dotGraphWidget = new CurvedGraphWidget();
        // Held at full value; updateDotGraph configures it and chooses whether it or the image is
        // visible.
        dotGraphWidget.setValue(1);
        getRootWidget().add(dotGraphWidget);
    }

    @Override
    public void setTapAction(ContextAction action) {
        tapAction = action;
    }

    public final void createImageWidget() {
        // Shows the base bitmap before any conversion and applies the unread visibility rule at
        // once.
        imageWidget = createIconWidget();

        imageWidget.setImage(baseBitmap);
        getRootWidget().add(imageWidget);
        updateImageVisibility();
    }

    @Override
    public void setProgress(float progress) {

        // Compared before clamping, against currentValue, which starts at 0; a repeated value
        // skips the update.
        if (currentValue == progress) {
            return;
        }

        progress = MathUtils.clamp(rangeMin, rangeMax, progress);
        value = progress;
        // Fraction of the range the graph fills: range 0 to 200 and progress 50 give 0.25.
        // rangeMax must differ from rangeMin.
        float clip = (progress - rangeMin) / (rangeMax - rangeMin);
        graphWidget.setValue(clip);
        updateTextOrientation(progress);
        currentValue = progress;
    }

    public final void updateImageVisibility() {
        if (imageWidget == null) {
            return;
        }

        // Ambient or non-normal modes always show the image; in normal mode only the top-left item
        // hides it while unread, and other corners are left as they are.
        if (isAmbient() || mode != ComplicationMode.NORMAL) {
            imageWidget.setVisible(true);
        } else if (slot == Corner.TOP_LEFT) {
            imageWidget.setVisible(!unread);
        }
    }

    @Override
    public void setText(String text) {

        // Null or empty text is ignored and the previous text stays.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        this.text = text;

        if (textWidget != null) {
            ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();

            builder.setFont("sec-medium", 19f);
            builder.setColor(getAlternateColor(category));
            builder.setText(text);
            builder.setCentered();
            builder.setSingleLine();

            textWidget.setTextNodes(builder.build());
            // The text width may have changed, so its place on the arc is recomputed.
            updateTextOrientation(currentValue);
        }
    }

    @Override
    public void setBackground(Bitmap bitmap) {

        // Ignored until createImageWidget has run. Stores the source bitmap for refreshAll,
        // converts it for range categories outside icon style, tints it with the icon color and
        // reapplies unread visibility.
        if (imageWidget == null) {
            return;
        }

        baseBitmap = bitmap;

        if (CategoryColorLookup.isRangeCategory(category) && !isIconStyle()) {
            bitmap = new BitmapConverter().convert(bitmap);
        }

        imageWidget.setImage(bitmap);
        imageWidget.setColor(getIconColor(category));
        updateImageVisibility();
    }

    public final void updateDotGraph() {
        if (graphType != CurvedGraphWidget.GraphType.DOT) {
            return;
        }

        if (dotGraphWidget == null || dotImageWidget == null) {
            return;
        }

        // In icon style with an active bitmap, the dot is that image. Otherwise it is a fill graph
        // with a transparent base (color 0) and the DOT graph color, and only one of the two is
        // visible.
        boolean isDotUseImageWidget = isIconStyle() && activeBitmap != null;

        if (isDotUseImageWidget) {
            dotImageWidget.setImage(activeBitmap);
        } else {
            CurvedGraphWidget.Options options = createDefaultOptions();
            options.graphType = CurvedGraphWidget.GraphType.NORMAL_FILL;
            options.baseColor = new int[] {0};
            options.activeColor = new int[] {getGraphColor(CurvedGraphWidget.GraphType.DOT)};
            dotGraphWidget.setOptions(options);
        }

        dotGraphWidget.setVisible(!isDotUseImageWidget);
        dotImageWidget.setVisible(isDotUseImageWidget);
    }

    @Override
    public void setRange(float min, float max) {
        // Only stores the bounds; the graph changes on the next setProgress.
        rangeMin = min;
        rangeMax = max;
    }

    @Override
    public boolean isInPreview() {
        return isPreview();
    }

    /**
     * Order: background, then dot, then graph options, then text; setText does nothing while text
     * is still null.
     */
    public final void refreshAll() {
        setBackground(baseBitmap);
        updateDotGraph();
        updateGraphOptions();
        setText(text);
    }

    public final void updateTextOrientation(float progress) {
        float posAngle = (progress - rangeMin) / (rangeMax - rangeMin);
        // Text width in pixels becomes degrees of arc; for example, 40 px at radius 157 gives 40 ×
        // 360 / (2π × 157) ≈ 14.6°. For other graph types the orientation is left unchanged.
        float textWidth = (float) (textWidget.getTextLimitedBounds().width() * 360f / (DEFAULT_SIZES[slot.getIndex()] * Math.PI * 2));
        float halfTextWidth =  textWidth / 2;
        float startAngle = posAngle * TEXT_SCALES[slot.getIndex()];
        float firstTouch = startAngle - halfTextWidth;
        float endTouch = startAngle + halfTextWidth;

        if (graphType == CurvedGraphWidget.GraphType.NORMAL_FILL ||
            graphType == CurvedGraphWidget.GraphType.NORMAL_FILL_W_BUTTCAP) {
            // Fill graphs keep the text at the start until the value angle exceeds one text width,
            // then move it with the value, offset back by half its width.
            if (startAngle <= textWidth) {
                textWidget.setOrientation(TEXT_OFFSETS[slot.getIndex()] + halfTextWidth);
            } else {
                textWidget.setOrientation(firstTouch - TEXT_SCALES[slot.getIndex()] / 2);
            }
        } else if (graphType == CurvedGraphWidget.GraphType.DASH_FILL || graphType == CurvedGraphWidget.GraphType.DOT) {
            // Dash and dot graphs center the text on the value angle but keep it from passing
            // either end: it stays at the start while its far edge is within one text width, and
            // at the end of the scale once that edge passes it.
            if (endTouch <= textWidth) {
                textWidget.setOrientation(TEXT_OFFSETS[slot.getIndex()] + halfTextWidth);
            } else if (endTouch > TEXT_SCALES[slot.getIndex()]) {
                textWidget.setOrientation(TEXT_OFFSETS[slot.getIndex()] + TEXT_SCALES[slot.getIndex()] - halfTextWidth);
            } else {
                textWidget.setOrientation(startAngle - TEXT_SCALES[slot.getIndex()]/2);
            }
        }
    }

    public final void updateGraphOptions() {
        if (graphWidget == null) {
            return;
        }

        CurvedGraphWidget.Options options = createOptions(graphType);
        // For DOT the type is set explicitly, a centered shadow of radius 9 in the shadow color is
        // added and the first active color becomes the highlight color; other types use
        // createOptions unchanged.
        if (graphType == CurvedGraphWidget.GraphType.DOT) {
            options.graphType = graphType;
            options.dotShadowOption = new CurvedGraphWidget.DotShadowOption();
            options.dotShadowOption.radius = 9f;
            options.dotShadowOption.dx = 0f;
            options.dotShadowOption.dy = 0f;
            options.dotShadowOption.color = getShadowColor();
            options.activeColor[0] = getHighlightColor();
        }

        graphWidget.setOptions(options);
    }

    @Override
    public void setGraph(CurvedGraphWidget.GraphType type, Bitmap base, Bitmap active) {
        // Type and bitmaps are stored before createWidgets, since createDotWidgets and refreshAll
        // read them; feedback is created last on the root widget.
        graphType = type;

        baseBitmap = base;
        activeBitmap = active;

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
            Logger.info(TAG, "onComplicationTapped# startActivity: " + intent.toString());
            context.startActivity(intent);
            // When both intent and tap action are set, feedback is requested twice.
            feedback.playFeedback();
        }

        if (tapAction != null) {
            tapAction.run(context);
            feedback.playFeedback();
        }
    }
}
