package app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;

import com.samsung.android.watch.watchface.widget.FaceWidget;

import app.event.ComplicationEvents;
import app.instance.InstanceContext;
import app.item.BaseItem;
import app.mode.ComplicationMode;
import app.tap.filter.TapFilterChain;
import androidx.wear.watchface.ContentDescriptionLabel;

import java.util.EnumMap;

/**
 * A complication item: it sits in its bounds on the face, filters taps, and tells the face's
 * listener for its mode when its content description changes.
 */
public abstract class LineWidget extends BaseItem {
    public interface ContentListener {
        void onContentChanged();
    }

    /** An action run with a context and an intent, such as a complication's own broadcast. */
    public interface Receiver {
        void onReceive(Context context, Intent intent);
    }

    private static final EnumMap<ComplicationMode, ContentListener> contentListeners = new EnumMap<>(ComplicationMode.class);

    public final InstanceContext instance = context;
    public final InstanceContext appContext = context;
    /** A tap passes unless both rules drop it: the first tap, or one at least a second after the last. */
    public final TapFilterChain tapFilter = new TapFilterChain();
    public boolean dataUnavailable;
    /** The content's broadcast path; a tap runs the action the content installs through setTapAction. */
    public Receiver receiver;
    private final Rect bounds = new Rect();
    private String description;
    private ComplicationEvents.EventType eventType = ComplicationEvents.EventType.NONE;
    private long lastUpdate;

    public LineWidget(InstanceContext context, String name, ComplicationMode mode) {
        super(context, name, mode);
        tapFilter.addFilter(new TapFilterChain.DoubleTapFilter());
        tapFilter.addFilter(new TapFilterChain.TimeIntervalTapFilter());
    }

    public static void register(InstanceContext context, ContentListener listener, ComplicationMode mode) {
        contentListeners.put(mode, listener);
    }

    public static void unregister(ComplicationMode mode) {
        contentListeners.remove(mode);
    }

    /** The slot's area on the face, for its label; the widgets keep their own face coordinates. */
    public void setBounds(Rect bounds, boolean animate) {
        this.bounds.set(bounds);
    }

    public FaceWidget getRootWidget() {
        return getWidget();
    }

    /** A line content's container is its own widget, so setPosition moves it from where it was set. */
    public FaceWidget createContainer() {
        return getWidget();
    }

    public void invalidate() {
        getWidget().invalidate();
    }

    public void setEventType(ComplicationEvents.EventType eventType) {
        this.eventType = eventType;
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    public void setContentDescription(String description) {
        this.description = description;
        ContentListener listener = contentListeners.get(mode);
        if (listener != null) {
            listener.onContentChanged();
        }
    }

    public void setDescription(String description) {
        setContentDescription(description);
    }

    /** The screen reader's label for this slot, over its bounds; null without a description. */
    public ContentDescriptionLabel getItem(int index) {
        return description == null ? null : new ContentDescriptionLabel(description, new Rect(bounds));
    }

    public void setLastUpdate(long time) {
        lastUpdate = time;
    }

    /** Data counts as missing until an update time is recorded. */
    public boolean isMissingData() {
        return lastUpdate <= 0;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            onShown();
        } else {
            onHidden();
        }
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    @Override
    public void onPreviewChanged(boolean preview) {
        super.onPreviewChanged(preview);
        onSelectionChanged(preview);
    }

    public void onSelectionChanged(boolean selected) {
    }

    /** The slots manager's tap on this item's slot. */
    public void onComplicationSlotTapped(int id) {
        onTap(id);
    }

    public void onTap(int id) {
    }
}
