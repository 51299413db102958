/*
 * Builds and runs a watch face whose layers are, bottom to top: a swappable background, a preview
 * bitmap that fades over it, an image layer, corner complications, an optional line complication,
 * an analog or digital clock, and a color layer. onCreateFace loads the settings, creates every
 * layer and registers the listeners and tap callbacks. onSamplerEntry applies later setting
 * changes by rebuilding only the layer that the changed key affects. The digital clock's
 * decorations, the clock position and the line slot bounds all depend on which corners hold data.
 * applyClockEdges and refreshLinePosition recompute them whenever corner content changes or the
 * line or clock is rebuilt.
 */
package solterex.watchface;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import androidx.wear.watchface.CanvasComplication;
import androidx.wear.watchface.ComplicationSlotsManager;
import androidx.wear.watchface.complications.ComplicationSlotBounds;
import androidx.wear.watchface.complications.data.ComplicationData;

import com.samsung.android.watch.watchface.solterex.SolterexWatchFaceConfigActivity;
import com.samsung.android.watch.watchface.widget.FaceWidget;

import app.drawable.UpdateListener;
import app.drawable.WatchfaceBase;
import app.analytics.Analytics;
import app.watchface.analog.FreshWiseTimeAnalogItem;
import app.watchface.analog.TimeDigitalItem;
import app.watchface.analog.TimeOffloadLayout;
import app.watchface.digitallayout.ClockType;
import app.watchface.digitallayout.ClockTypeFactory;
import app.data.DataManager;
import app.device.BitmapLoader;
import app.device.ColorParser;
import app.device.PublicComplicationStore;
import app.edge.setup.EdgeComplicationManager;
import app.watchface.complication.ContentChangeListener;
import app.watchface.complication.Corner;
import app.instance.InstanceContext;
import app.item.BaseItem;
import app.item.ColorLayer;
import app.item.ImageLayer;
import app.layout.BaseLayout;
import app.watchface.complication2.LineComplicationItem;
import app.log.Logger;
import app.mode.ComplicationMode;
import app.resultxml.ConfigSource;
import app.resultxml.SettingsXmlData;
import app.widget.LineWidget;

import kotlin.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SolterexWatchFace extends WatchfaceBase implements ConfigSource.SettingsListener, BaseLayout.LayoutConfig {
    /**
     * Logical face size, passed to the base constructor and used for the full-screen image and
     * color layers; applyLinePosition divides by a literal 360 rather than reading these fields.
     */
    public static int screenWidth = 360;
    public static int screenHeight = 360;
    /**
     * Line complication rectangle in 360-pixel face coordinates, 180 wide and 32 high;
     * refreshLinePosition moves its top-left corner but keeps its size.
     */
    public final static Rect lineBounds = new Rect(90, 278, 270, 310);
    public final static ComponentName companionComponent = new ComponentName("com.samsung.android.watch.watchface.companionhelper", "com.samsung.android.watch.watchface.companionhelper.CommonDataBroadcastReceiver");

    /**
     * Maps each slot setting key to the slot id that the tap callback switches on and that
     * lookupComplicationName queries in the public complication store.
     */
    public static final HashMap<String, Integer> complicationIds = new HashMap<>();
    static {
        complicationIds.put("complication-tl-edge", 101);
        complicationIds.put("complication-tr-edge", 102);
        complicationIds.put("complication-bl-edge", 103);
        complicationIds.put("complication-br-edge", 104);
        complicationIds.put("complication-line", 501);
    }
    /**
     * Maps each slot setting key to the analytics property name that reportComplication sends the
     * slot's name under.
     */
    public static final HashMap<String, String> publicComplicationNames = new HashMap<>();
    static {
        publicComplicationNames.put("complication-tl-edge", "WFS5091");
        publicComplicationNames.put("complication-tr-edge", "WFS5092");
        publicComplicationNames.put("complication-bl-edge", "WFS5093");
        publicComplicationNames.put("complication-br-edge", "WFS5094");
        publicComplicationNames.put("complication-line", "WFS5095");
    }

    public SolterexBackgroundXmlData settings;
    /**
     * Maps a background setting value to a file path relative to the instance or files directory;
     * loadPreviewBitmap falls back to the bundled asset for values not listed here.
     */
    public static Map<String, String> previewPaths = new HashMap<>();
    static {
        previewPaths.put("solterex_preview", "solterex/solterex_resource/solterex_preview.png");
        previewPaths.put("solterex_resource_update/solterex_preview", "solterex_temp/solterex_resource/solterex_preview.png");
    }
    public final PublicComplicationStore publicComplications = new PublicComplicationStore(environment);
    public SolterexBackgroundItem backgroundWidget;
    public PreviewItem backgroundLayer;
    public ImageLayer imageLayer;
    public EdgeComplicationManager edgeComplications;
    public TimeOffloadLayout clockRenderer;
    public BaseItem clockLayer;
    public LineComplicationItem lineLayer = null;
    public LineWidget lineWidget = null;
    public String lineComplicationName = "none";

    /**
     * Keeps corner complication items in the face item list as the edge manager creates and
     * destroys them.
     */
    public EdgeComplicationManager.ComplicationListener complicationListener = new EdgeComplicationManager.ComplicationListener() {
        @Override
        public void onComplicationDestroyed(final Corner corner, final BaseItem item) {
            removeFaceItem(item);
        }

        @Override
        public void onComplicationCreated(final Corner corner, final BaseItem item) {
            // A new corner item is placed under the clock widget so that the clock always draws
            // over it; before the clock exists, the item simply keeps its add order.
            addFaceItem(item);
            if (clockLayer != null) {
                item.getWidget().moveBelow(clockLayer.getWidget());
            }
        }
    };

    /**
     * Corner content decides the clock's quart-edge decorations and the clock position, and the
     * line slot follows the clock position, so both are recomputed on every corner content change.
     */
    public ContentChangeListener refreshCallback = () -> {
        applyClockEdges();
        refreshLinePosition();
    };

    public final LineWidget.ContentListener contentListener = new LineWidget.ContentListener() {
        @Override
        public void onContentChanged() {
            Logger.debug("SolterexWatchface", "content updated");
            // collect the content of every present complication, numbered in slot order
            ArrayList result = new ArrayList<>();
            int index = 0;
            if (edgeComplications.getComplications()[Corner.TOP_LEFT.getIndex()] != null && edgeComplications.getComplications()[Corner.TOP_LEFT.getIndex()].getItem(0) != null) {
                result.add(new Pair(0, edgeComplications.getComplications()[Corner.TOP_LEFT.getIndex()].getItem(0)));
                index++;
            }
            if (edgeComplications.getComplications()[Corner.TOP_RIGHT.getIndex()] != null && edgeComplications.getComplications()[Corner.TOP_RIGHT.getIndex()].getItem(index) != null) {
                result.add(new Pair(index, edgeComplications.getComplications()[Corner.TOP_RIGHT.getIndex()].getItem(index)));
                index++;
            }
            if (edgeComplications.getComplications()[Corner.BOTTOM_LEFT.getIndex()] != null && edgeComplications.getComplications()[Corner.BOTTOM_LEFT.getIndex()].getItem(index) != null) {
                result.add(new Pair(index, edgeComplications.getComplications()[Corner.BOTTOM_LEFT.getIndex()].getItem(index)));
                index++;
            }
            if (edgeComplications.getComplications()[Corner.BOTTOM_RIGHT.getIndex()] != null && edgeComplications.getComplications()[Corner.BOTTOM_RIGHT.getIndex()].getItem(index) != null) {
                result.add(new Pair(index, edgeComplications.getComplications()[Corner.BOTTOM_RIGHT.getIndex()].getItem(index)));
                index++;
            }
            // The line is included only when a line widget exists, which refreshLineComplication
            // allows only for a digital clock.
            if (lineLayer != null && lineWidget != null && lineWidget.getItem(index) != null) {
                result.add(new Pair(index, lineWidget.getItem(index)));
            }
            // The numbered list is handed to the base class in one call, replacing whatever was
            // set before.
            setSlots(result);
        }
    };

    public SolterexWatchFace(InstanceContext watchContext, ComplicationMode watchType,
                                 UpdateListener updateListener) {
        super(watchContext, new Size(screenWidth, screenHeight), watchType, updateListener);
    }

    @Override
    public void onCreateFace() {
        // Settings must be loaded before any layer is built, because every layer below reads its
        // initial value from them. An exception here is only printed, so the calls below still
        // run.
        try {
            // When the base class supplies a complications source, settings are read from it
            // without saving or change notifications; otherwise they come from the result XML
            // file, with saving and this listener enabled.
            if (complications != null) {
                settings = new SolterexBackgroundXmlData(environment, getSampler(), complications);
            } else {
                settings = new SolterexBackgroundXmlData(environment, getSampler(),
                        new SolterexResultXmlFileStream(environment, "com.samsung.android.watch.watchface.solterex.SolterexWatchFaceService_result.xml"));
                settings.setSaveEnabled(true);
                settings.addSettingsListener(this);
            }
            // The clock config builder is attached before load so that loading can use it.
            settings.setClockConfigBuilder(new ClockConfigBuilder());
            settings.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The store calls back into onPublicComplicationChanged, which resends every slot's name
        // to analytics.
        publicComplications.register(type, this::onPublicComplicationChanged);
        String bgValue = settings.getValue("background");
        backgroundWidget = new SolterexBackgroundItem(environment, type);
        backgroundWidget.init();
        // The preview layer covers the background until the new background's resources are ready,
        // then fades out to reveal it.
        backgroundWidget.setExternalReadyListener(new FaceWidget.ResourceReadyListener() {
            @Override
            public void onResourceReady(FaceWidget widget) {
                backgroundLayer.fadeOut();
            }
        });
        addFaceItem(backgroundWidget);
        // The same preview bitmap feeds both the fading preview layer and the image layer drawn
        // above it.
        Bitmap preview = loadPreviewBitmap(bgValue);
        backgroundLayer = new PreviewItem(environment, type, preview);
        backgroundLayer.init();
        addFaceItem(backgroundLayer);
        imageLayer = new ImageLayer(environment, type, screenWidth, screenHeight, preview, ColorParser.parse("#00000050%"));
        imageLayer.init();
        addFaceItem(imageLayer);
        edgeComplications = new EdgeComplicationManager(environment, type, complicationListener);
        // Each corner's content is resolved from its stored setting name before activate, so the
        // manager starts with the saved layout.
        edgeComplications.setContent(Corner.TOP_LEFT, EdgeComplicationManager.findContentByName(settings.getValue("complication-tl-edge")));
        edgeComplications.setContent(Corner.TOP_RIGHT, EdgeComplicationManager.findContentByName(settings.getValue("complication-tr-edge")));
        edgeComplications.setContent(Corner.BOTTOM_LEFT, EdgeComplicationManager.findContentByName(settings.getValue("complication-bl-edge")));
        edgeComplications.setContent(Corner.BOTTOM_RIGHT, EdgeComplicationManager.findContentByName(settings.getValue("complication-br-edge")));
        edgeComplications.setListener(refreshCallback);
        edgeComplications.activate();
        lineComplicationName = settings.getValue("complication-line");
        // This first line item is never initialized; refreshLineComplication, called after the
        // clock exists, replaces it.
        lineLayer = new LineComplicationItem(environment, type, lineComplicationName, lineBounds, LineComplicationItem.LineType.LINE_TYPE_TINTABLE);
        addComplicationTapListener(edgeComplications);
        // Slot ids match complicationIds. Each tap on a corner is logged with that corner's
        // current name, and a tap on the line slot is also forwarded to the line item when its
        // widget exists.
        addComplicationTapListener(new ComplicationSlotsManager.TapCallback() {
            @Override
            public void onComplicationSlotTapped(int data) {
                switch (data) {
                    case 101:
                        Analytics.logEvent("WF5091", "WF509", lookupComplicationName("complication-tl-edge"), type);
                        return;
                    case 102:
                        Analytics.logEvent("WF5092", "WF509", lookupComplicationName("complication-tr-edge"), type);
                        return;
                    case 103:
                        Analytics.logEvent("WF5093", "WF509", lookupComplicationName("complication-bl-edge"), type);
                        return;
                    case 104:
                        Analytics.logEvent("WF5094", "WF509", lookupComplicationName("complication-br-edge"), type);
                        return;
                    case 501:
                        if (lineLayer != null && lineWidget != null) {
                            lineLayer.onTap();
                        }
                        Analytics.logEvent("WF5095", "WF509", lookupComplicationName("complication-line"), type);
                        return;
                    default:
                        return;
                }
            }
        });
        String clockType = settings.getValue("clocktype");
        String clockFont = settings.getValue("clockfont");
        Logger.info("SolterexWatchface", "clockType:" + clockType + " clockFont:" + clockFont);
        // A null result from the factory means the clock type and font do not describe a digital
        // layout, so the analog clock is used. Only the digital clock takes quart-edge and line
        // decorations.
        ClockType clockTypeInstance = ClockTypeFactory.createClockTypeWithFont(clockType, clockFont);
        if (clockTypeInstance == null) {
            clockLayer = new FreshWiseTimeAnalogItem(environment, type);
            clockLayer.init();
            addFaceItem(clockLayer);
        } else {
            clockLayer = new TimeDigitalItem(environment, type, clockTypeInstance);
            clockLayer.init();
            addFaceItem(clockLayer);
            applyClockEdges();
        }
        // Called after the clock exists, because the line widget is created only for a digital
        // clock and is placed under the clock widget.
        refreshLineComplication();
        ColorLayer colorLayer = new ColorLayer(environment, type, screenWidth, screenHeight, ColorParser.parse("#00000017%"));
        colorLayer.init();
        addFaceItem(colorLayer);
        // The offload layout receives this face as its layout config and keeps running until
        // clearFaceItems releases it.
        clockRenderer = new TimeOffloadLayout(environment, type, this);
        clockRenderer.start();
        LineWidget.register(environment, contentListener, type);
        Analytics.init("WF509", type);
        // The initial report sets the analytics properties locally instead of sending them; later
        // changes call reportComplication with false and send them.
        reportComplication(true, "complication-tl-edge", publicComplicationNames.get("complication-tl-edge"));
        reportComplication(true, "complication-tr-edge", publicComplicationNames.get("complication-tr-edge"));
        reportComplication(true, "complication-bl-edge", publicComplicationNames.get("complication-bl-edge"));
        reportComplication(true, "complication-br-edge", publicComplicationNames.get("complication-br-edge"));
        reportComplication(true, "complication-line", publicComplicationNames.get("complication-line"));
        // In normal mode, the face broadcasts a request to the companion component whenever the
        // config activity reports no known editable status. In every other mode, instance cleanup
        // is queued on the main executor.
        if (this.type == ComplicationMode.NORMAL) {
            if (!SolterexWatchFaceConfigActivity.hasCompanionAvatarEditableStatus(environment)) {
                Intent intent = new Intent();
                intent.setComponent(companionComponent);
                intent.setAction("com.samsung.android.watch.watchface.companionhelper.ACTION_CHECK_AREMOJI_AVATAR_EDITABLE_REQUEST");
                intent.putExtra("dummy", "dummy");
                environment.sendBroadcast(intent);
                Logger.info("SolterexWatchface", "isCompanionAvatarEditableFound returns false!! check again!!");
            }
        } else {
            environment.getMainExecutor().execute(new CleanInstances(environment));
        }
    }

    @Override
    public void onAmbientChanged(boolean ambient) {
        super.onAmbientChanged(ambient);
        edgeComplications.setAmbientMode(ambient);
        if (!isAmbient()) {
            clockRenderer.stop();
        }
    }

    @Override
    public void onAmbientExit() {
        super.onAmbientExit();
        if (isAmbient()) {
            if (clockLayer instanceof TimeDigitalItem) {
                TimeDigitalItem digitalClockLayer = (TimeDigitalItem) clockLayer;
                Bitmap clock = clockRenderer.getBitmap();
                if (clock != null) {
                    // Rendering mode is turned off again right after the update so that drawing
                    // outside the offload path is unaffected.
                    setRendering(true);
                    this.draw(new Canvas(clock));
                    ClockType clockType = digitalClockLayer.getLayout();
                    EnumSet<ClockType.Decoration> modeFlags = digitalClockLayer.getStyles();
                    clockRenderer.updateTime(clock, clockType, modeFlags);
                    setRendering(false);
                }
            } else if (clockLayer instanceof FreshWiseTimeAnalogItem) {
                Bitmap clock = clockRenderer.getBitmap();
                if (clock != null) {
                    setRendering(true);
                    this.draw(new Canvas(clock));
                    clockRenderer.updateHands(clock);
                    setRendering(false);
                }
            }
        }
    }

    @Override
    public void onReleaseAmbient() {
        releaseAmbient();
    }

    @Override
    public void onPreviewChanged(boolean previewMode) {
        super.onPreviewChanged(previewMode);
        edgeComplications.setPreview(previewMode);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        edgeComplications.setVisible(visible);
    }

    @Override
    public void clearFaceItems() {
        super.clearFaceItems();
        publicComplications.unregister();
        LineWidget.unregister(this.type);
        settings.removeSettingsListener(this);
        settings.setSaveEnabled(false);
        edgeComplications.deactivate();
        DataManager.getInstance().release();
        clockRenderer.release();
    }

    @Override
    public void onLockChanged() {
        edgeComplications.onPause();
    }

    @Override
    public void onLocaleUpdated() {
        edgeComplications.onStop();

    }

    @Override
    public void onReload() {
        settings.reload();
    }

    @Override
    public void onKeysChanged(List<String> keys) {
        for (String key : keys) {
            onSamplerEntry(key, settings.getValue(key));
        }
    }

    @Override
    public void onComplicationDataChanged(int complicationId, ComplicationData complicationData) {
        this.edgeComplications.updateData(complicationId, complicationData);
    }

    @Override
    public void onPause() {
        settings.save();
        publicComplications.release();
    }

    @Override
    public void onSlotChanged(int complicationId, String complicationName) {
        super.onSlotChanged(complicationId, complicationName);
        publicComplications.put(complicationId, complicationName);
    }

    @Override
    public void setCanvasComplication(CanvasComplication canvasComplication) {
        this.edgeComplications.setCanvasComplication(canvasComplication);
    }

    @Override
    public void onSamplerEntry(String key, String value) {
        Logger.debug("SolterexWatchface", "selection:" + key + " candidate:" + value);
        try {
            settings.setValue(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (key.equals("background")) {
            // The old background widget is destroyed before its replacement is created, and the
            // preview is faded back in so the screen shows the new image at once.
            if (backgroundWidget != null) {
                removeFaceItem(backgroundWidget);
                backgroundWidget.destroy();
                backgroundWidget = null;
            }
            Bitmap bg = loadPreviewBitmap(value);
            this.backgroundLayer.setBitmap(bg);
            this.imageLayer.setBitmap(bg);
            this.backgroundLayer.fadeIn();
            backgroundWidget = new SolterexBackgroundItem(environment, type);
            backgroundWidget.init();
            backgroundWidget.setExternalReadyListener(new FaceWidget.ResourceReadyListener() {
                @Override
                public void onResourceReady(FaceWidget widget) {
                    backgroundLayer.fadeOut();
                }
            });
            addFaceItem(backgroundWidget);
            // The new widget is placed under the preview layer so the preview hides it until its
            // ready listener fades the preview out.
            backgroundWidget.getWidget().moveBelow(backgroundLayer.getWidget());
        } else if (key.compareTo("clocktype") == 0 || key.compareTo("clockfont") == 0) {
            // The clock's sibling position is saved and restored so the rebuilt clock keeps its
            // place in the layer stack.
            int backgroundOrder = clockLayer.getWidget().getSiblingOrder();
            clockLayer.destroy();
            removeFaceItem(clockLayer);
            ClockType clockTypeInstance = ClockTypeFactory.createClockTypeWithFont(settings.getValue("clocktype"), settings.getValue("clockfont"));
            if (clockTypeInstance == null) {
                clockLayer = new FreshWiseTimeAnalogItem(environment, type);
                clockLayer.init();
                addFaceItem(clockLayer);
            } else {
                clockLayer = new TimeDigitalItem(environment, type, clockTypeInstance);
                clockLayer.init();
                addFaceItem(clockLayer);
                applyClockEdges();
            }
            clockLayer.getWidget().setSiblingOrder(backgroundOrder);
            // The line depends on the clock type, so it is rebuilt: a digital clock gets a line
            // widget and an analog clock gets none.
            refreshLineComplication();
        } else if (key.equals("complication-tl-edge")) {
            edgeComplications.setContent(Corner.TOP_LEFT, EdgeComplicationManager.findContentByName(value));
            reportComplication(false, "complication-tl-edge", "WFS5091");
        } else if (key.equals("complication-tr-edge")) {
            edgeComplications.setContent(Corner.TOP_RIGHT, EdgeComplicationManager.findContentByName(value));
            reportComplication(false, "complication-tr-edge", "WFS5092");
        } else if (key.equals("complication-bl-edge")) {
            edgeComplications.setContent(Corner.BOTTOM_LEFT, EdgeComplicationManager.findContentByName(value));
            reportComplication(false, "complication-bl-edge", "WFS5093");
        } else if (key.equals("complication-br-edge")) {
            edgeComplications.setContent(Corner.BOTTOM_RIGHT, EdgeComplicationManager.findContentByName(value));
            reportComplication(false, "complication-br-edge", "WFS5094");
        } else if (key.equals("complication-line")) {
            this.lineComplicationName = value;
            refreshLineComplication();
            // After the line changes, the digital clock's LINE decoration is added or removed to
            // match hasLineComplication.
            applyClockEdges();
            reportComplication(false, "complication-line", "WFS5095");
        }
    }

    @Override
    public SettingsXmlData getSampler() {
        // Returns the settings-file data instance for this face's settings XML.
        return SettingsXmlData.getInstance(this.environment, "com.samsung.android.watch.watchface.solterex.SolterexWatchFaceService_settings.xml");
    }

    @Override
    public ConfigSource getConfigSource() {
        return settings;
    }

    @Override
    public String getSettingValue(String id) {
        return settings.getValue(id);
    }

    @Override
    public int getSettingIndex(String id) {
        return settings.indexOfValue(id);
    }

    @Override
    public int getCandidateIndex(int settingIndex) {
        // Passes a setting index through to settings.getItemValue to get the index of the chosen
        // candidate.
        return settings.getItemValue(settingIndex);
    }

    @Override
    public String getSlotText(int complicationId) {
        return publicComplications.getText(complicationId);
    }

    public final void onPublicComplicationChanged() {
        Logger.debug("SolterexWatchface", "onPublicComplicationChanged");
        // Each slot's current name is sent again, not only the one that changed.
        for (String complicationPosition : publicComplicationNames.keySet()) {
            reportComplication(false, complicationPosition, publicComplicationNames.getOrDefault(complicationPosition, "WFS5091"));
        }
    }

    public final boolean hasTopComplication() {
        // True when either top corner holds data; drives the top quart-edge decoration and the top
        // clock position.
        return this.edgeComplications.hasData(Corner.TOP_LEFT) || this.edgeComplications.hasData(Corner.TOP_RIGHT);
    }

    public final boolean hasBottomComplication() {
        return this.edgeComplications.hasData(Corner.BOTTOM_LEFT) || this.edgeComplications.hasData(Corner.BOTTOM_RIGHT);
    }

    public final boolean hasLineComplication() {
        // Null, empty, "none" and "line_none" all mean no line complication.
        return lineComplicationName != null &&
                !lineComplicationName.isEmpty() &&
                !lineComplicationName.equals("none") &&
                !lineComplicationName.equals("line_none");
    }

    /**
     * Returns the top-left point for the line slot, taken from the digital clock's layout. It is
     * (0, 0) for the analog clock or for positions other than TOP and BOTTOM. The quart-edge
     * variant is chosen when customization mode is on or when the corners on the clock's side hold
     * data. The point is then shifted down by the layout's getBlendMode value.
     */
    public final Point computeClockPosition() {
        Point result = new Point(0, 0);
        if (this.clockLayer != null && this.clockLayer instanceof TimeDigitalItem) {
            ClockType clockType = ((TimeDigitalItem) this.clockLayer).getLayout();
            ClockType.ClockPosition clockPosition = clockType.getPosition();
            boolean isCustomization = type == ComplicationMode.CUSTOMIZATION;
            boolean bottomQuartComplications = isCustomization || hasBottomComplication();
            boolean topQuartComplications = isCustomization || hasTopComplication();
            Logger.debug("SolterexWatchface", "type:" + clockPosition + " quart complication b/t[" + bottomQuartComplications + "/" + topQuartComplications + "]");
            if (clockPosition == ClockType.ClockPosition.BOTTOM) {
                if (bottomQuartComplications) {
                    result = LineComplicationItem.DigitalClockPosition.DIGITAL_CLOCK_BOTTOM_WITH_QUART_EDGE.getPosition();
                } else {
                    result = LineComplicationItem.DigitalClockPosition.DIGITAL_CLOCK_BOTTOM.getPosition();
                }
                result.offset(0, clockType.getBlendMode());
            } else if (clockPosition == ClockType.ClockPosition.TOP) {
                if (topQuartComplications) {
                    result = LineComplicationItem.DigitalClockPosition.DIGITAL_CLOCK_TOP_WITH_QUART_EDGE.getPosition();
                } else {
                    result = LineComplicationItem.DigitalClockPosition.DIGITAL_CLOCK_TOP.getPosition();
                }
                result.offset(0, clockType.getBlendMode());
            }
        }
        Logger.debug("SolterexWatchface", "position:" + result);
        return result;
    }

    /**
     * Needs both the line item and its widget, so it does nothing for the analog clock. It moves
     * the drawn line and the tappable slot bounds to the same point.
     */
    public final void refreshLinePosition() {
        if (lineLayer != null && lineWidget != null) {
            Point clockPosition = computeClockPosition();
            lineLayer.moveTo(clockPosition.x, clockPosition.y);
            applyLinePosition(clockPosition);
        }
    }

    /**
     * Converts lineBounds into the unit-square fractions that ComplicationSlotBounds uses. For
     * example, an offset of (90, 100) moves the rect to (90, 100, 270, 132), which divided by 360
     * gives about (0.25, 0.278, 0.75, 0.367). The rect is then applied to slot 501.
     */
    public final void applyLinePosition(Point offset) {
        RectF bounds = new RectF(lineBounds);
        bounds.offsetTo(offset.x, offset.y);
        bounds.left = bounds.left / 360;
        bounds.right = bounds.right / 360;
        bounds.top = bounds.top / 360;
        bounds.bottom = bounds.bottom / 360;
        applyComplicationStyle(501, new ComplicationSlotBounds(bounds));
    }

    /**
     * Always discards the existing line item and widget and builds a new one from
     * lineComplicationName. It is initialized and given a widget only when the clock is digital,
     * so with an analog clock lineWidget stays null.
     */
    public final void refreshLineComplication() {
        if (lineLayer != null) {
            lineLayer.destroy();
            lineLayer = null;
        }
        if (lineWidget != null) {
            removeFaceItem(lineWidget);
            lineWidget = null;
        }
        lineLayer = new LineComplicationItem(environment, type, lineComplicationName, lineBounds, LineComplicationItem.LineType.LINE_TYPE_TINTABLE);
        if (clockLayer != null && clockLayer instanceof TimeDigitalItem) {
            lineLayer.init();
            lineWidget = lineLayer.getContent();
            refreshLinePosition();
        }
        if (lineWidget != null) {
            addFaceItem(lineWidget);
            // The line widget goes under the clock widget so that the clock draws over it.
            lineWidget.getWidget().moveBelow(clockLayer.getWidget());
        }
    }

    /**
     * Has no effect on the analog clock. In customization mode all three decorations are turned
     * on, so every position appears in the editor even without data.
     */
    public final void applyClockEdges() {
        if (clockLayer instanceof TimeDigitalItem) {
            TimeDigitalItem container = (TimeDigitalItem) clockLayer;
            boolean isCustomization = type == ComplicationMode.CUSTOMIZATION;
            if (isCustomization || hasBottomComplication()) {
                container.addStyle(ClockType.Decoration.QUART_EDGE_BOTTOM);
            } else {
                container.removeStyle(ClockType.Decoration.QUART_EDGE_BOTTOM);
            }
            if (isCustomization || hasTopComplication()) {
                container.addStyle(ClockType.Decoration.QUART_EDGE_TOP);
            } else {
                container.removeStyle(ClockType.Decoration.QUART_EDGE_TOP);
            }
            if (isCustomization || hasLineComplication()) {
                container.addStyle(ClockType.Decoration.LINE);
            } else {
                container.removeStyle(ClockType.Decoration.LINE);
            }
        }
    }

    /**
     * Looks in the instance directory first, then the files directory, and uses the bundled asset
     * when neither file exists or the value has no entry in previewPaths.
     */
    public final Bitmap loadPreviewBitmap(String value) {
        BitmapLoader decoder = new BitmapLoader(environment);
        if ((previewPaths.get(value)) != null) {
            File file = new File(environment.getInstanceDir(), (previewPaths.get(value)));
            File defaultFile = new File(environment.getFilesDir(), (previewPaths.get(value)));
            if (!file.exists()) {
                if (!defaultFile.exists()) {
                    return decoder.loadAsset("solterex_preview.png");
                } else {
                    file = defaultFile;
                }
            }
            Bitmap backgroundImg = decoder.loadFile(file);
            // Copies the image onto a black-filled bitmap of the same size and config, so any
            // transparent pixels come out black; the decoded source is then recycled.
            Bitmap convertedBitmap = Bitmap.createBitmap(backgroundImg.getWidth(), backgroundImg.getHeight(), backgroundImg.getConfig());
            // draw the image over an opaque black background
            Canvas canvas = new Canvas(convertedBitmap);
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(backgroundImg, 0, 0, new Paint());
            backgroundImg.recycle();
            return convertedBitmap;
        } else {
            return decoder.loadAsset("solterex_preview.png");
        }
    }

    /**
     * Reports one slot's name, then recounts the slots whose looked-up name is not "none". For
     * example, with the top-left corner and the line set and the rest at "none", the count
     * reported is "2". The initial call sets the values locally, while later calls send them.
     */
    public final void reportComplication(boolean isInitial, String edgePosition, String publicComplicationName) {
        String name = lookupComplicationName(edgePosition);
        if (isInitial) {
            Analytics.setProperty(publicComplicationName, name);
        } else {
            Analytics.sendProperty(publicComplicationName, name, type);
        }
        int count = 0;
        if (!lookupComplicationName("complication-tl-edge").equals("none")) {
            count++;
        }
        if (!lookupComplicationName("complication-tr-edge").equals("none")) {
            count++;
        }
        if (!lookupComplicationName("complication-bl-edge").equals("none")) {
            count++;
        }
        if (!lookupComplicationName("complication-br-edge").equals("none")) {
            count++;
        }
        if (!lookupComplicationName("complication-line").equals("none")) {
            count++;
        }
        if (isInitial) {
            Analytics.setProperty("WFS5090", "" + count);
        } else {
            Analytics.sendProperty("WFS5090", "" + count, type);
        }
    }

    /**
     * Prefers the non-empty name that the public store holds for the slot's id and otherwise
     * returns the raw setting value. Keys missing from complicationIds always get the setting
     * value.
     */
    public final String lookupComplicationName(String complication) {
        String customComplicationName = settings.getValue(complication);
        String complicationName = null;
        if (complicationIds.get(complication) != null) {
            complicationName = publicComplications.getComplication((complicationIds.get(complication))).getName(false);
        }
        Logger.debug("SolterexWatchface", "getComplicationNameSaValue: complicationPosition = [" + complication + "], publicComplicationName = [" + complicationName + "], candidate = [" + customComplicationName + "]");
        if (complicationName != null && !complicationName.isEmpty()) {
            return complicationName;
        }
        return customComplicationName;
    }
}
