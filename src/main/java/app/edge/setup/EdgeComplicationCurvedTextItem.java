/*
 * Curved text complication for one corner slot. onBuild lays a text widget along a per-slot arc
 * and creates the touch feedback, and both must exist before setItem, onVisibilityChanged(false)
 * or onTap run. setItem wraps incoming render data in a 17 pt medium font and the style's text
 * color before placing it on the text widget, and createIcon builds tinted icon data scaled to the
 * slot. A tap passes the tap filter first and then starts the stored or lazily built intent and
 * runs the tap action, playing feedback after each one. Style changes are forwarded to the one
 * registered Refreshable until the item is destroyed.
 */
package app.edge.setup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;

import androidx.wear.watchface.ComplicationSlotsManager;

import com.samsung.android.watch.watchface.widget.TextWidget;

import app.device.BitmapConverter;
import app.device.WidgetGeometry;
import app.instance.InstanceContext;
import app.log.Logger;
import app.wear.util.CategoryColorLookup;
import app.watchface.complication.ComplicationType;
import app.watchface.complication.Corner;
import app.watchface.complication.base.ContextAction;
import app.watchface.complication.base.ComplicationHost;
import app.watchface.complication.base.Refreshable;
import app.mode.ComplicationMode;
import app.render.ComplicationRenderData;
import app.render.IconElement;
import app.tap.filter.TapFilterChain;

import java.util.concurrent.Callable;

public class EdgeComplicationCurvedTextItem extends CurvedComplicationItem implements ComplicationHost, ComplicationSlotsManager.TapCallback {

    /**
     * Slots 0 and 1 use radius 162 and slots 2 and 3 use 175, paired with the arc tables in
     * CurvedComplicationItem.
     */
    public static final float[] TEXT_RADII = { 162, 162, 175, 175 };
    public TextWidget textWidget;
    public EdgeTouchFeedback feedback;
    public Refreshable listenerHolder = null;

    public EdgeComplicationCurvedTextItem(InstanceContext ctx, ComplicationMode mode, Corner slot, ComplicationType category) {
        super(ctx, "EdgeComplicationCurvedTextItem", mode, slot, category);
    }

	@Override
	public boolean isRound() {
		// Round only when the style mode is not 0, the per-category icon style.
		return !isIconStyle();
	}

    @Override
    public void onBuild() {

        Path textPath = WidgetGeometry.createArcPath(CENTER.x, CENTER.y, TEXT_RADII[slot.getIndex()], ARC_RADII[slot.getIndex()], ARC_CENTER_OFFSETS[slot.getIndex()]);

        // The angle works out to 0.5 degrees for slots 0 and 1 and 0 degrees for slots 2 and 3.
        textWidget = createTextWidget(textPath, TEXT_OFFSETS[slot.getIndex()] + TEXT_SCALES[slot.getIndex()] * 0.5f);

        getWidgets().add(textWidget);

        // feedback exists only after this runs. onVisibilityChanged(false) and onTap both
        // dereference it.
        feedback = new EdgeTouchFeedback(getWidgets());

        invalidate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroy, style changes no longer trigger a refresh.
        listenerHolder = null;
    }

    @Override
    public void onStyleChanged(){
        // Does nothing when no listener has been added yet or after onDestroy cleared it.
        if (listenerHolder != null) { listenerHolder.onRefresh(); }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (!visible){
            feedback.cancelAnimation();
        }
    }

    @Override
    public void setTapAction(ContextAction action) {
        tapAction = action;
    }

    @Override
    public void startIntent(Intent intent) {
        this.intent = intent;
    }

	@Override
	public boolean isInPreview() { return isPreview(); }

    @Override
    public ComplicationRenderData createIcon(Bitmap image, float imageScale) {
        // An out-of-range scale falls back to the same per-slot value as getDensity; for example
        // -1 in slot 2 becomes 15/22, about 0.68.
        if (imageScale < 0 || imageScale > 1) {
            if (slot.getIndex() == 0 || slot.getIndex() == 1) { imageScale = 17F/22F; }
            else { imageScale = 15F / 22F; }
        }
        ComplicationRenderData.Builder newBuilder = new ComplicationRenderData.Builder();
        if (image != null) {
            // Range categories have their bitmap converted by BitmapConverter, except in icon
            // style.
            if (CategoryColorLookup.isRangeCategory(category) && !isIconStyle()){
                image = new BitmapConverter().convert(image);
            }
            newBuilder.setColor(getIconColor(category));
            // The height is fixed at 22 and the width keeps the aspect ratio, so a 44 by 22 image
            // gets width 44; the third value is 22 times the scale, truncated, so 17/22 gives 17.
            newBuilder.addIcon(new IconElement(image, (int)((float)image.getWidth() / image.getHeight() * 22.0F), 22, (int)(22.0F * imageScale)));
            newBuilder.endSpan();
            return newBuilder.build();
        }
        // A null image gives null instead of render data.
        return null;
    }

    @Override
	public void setLazyIntent(Callable<Intent> intentCallable) {
		this.intentCallable = intentCallable;
	}

    @Override
    public void setItem(ComplicationRenderData data) {
        // A null item keeps the previous text. textWidget must exist, so onBuild has to
        // run first.
        if (data == null) { return; }
        ComplicationRenderData.Builder newBuilder = new ComplicationRenderData.Builder();
        // The font pushed here is popped after the span, and each call replaces all the text on
        // the widget.
        newBuilder.setFont("sec-medium", 17.0f);
        newBuilder.setColor(getTextColor());
        newBuilder.append(data);
        newBuilder.endSpan();
        newBuilder.popFont();
        textWidget.setTextNodes(newBuilder.build());

    }

    @Override
    public float getDensity() {
        // Same per-slot values that createIcon uses when the scale it is given is out of range.
        if (slot.getIndex() == 0 || slot.getIndex() == 1) { return 17F/22F; }
        else { return 15F / 22F; }
    }

    @Override
    public void addListener(Refreshable listener) { this.listenerHolder = listener; }

    @Override
    public void onTap(int id) {
        TapFilterChain filter = tapFilter;
        if (filter != null) {
            // Action 2 is checked with zero coordinates and the current time; a filtered tap
            // returns before any intent or action runs.
            if (filter.isFiltered(2, 0, 0, System.currentTimeMillis())) {
                Logger.info("EdgeComplicationCurvedTextItem", "tap filtered!!");
                return;
            }
        }

        // A stored intent takes precedence, and the callable is consulted only when no intent is
        // set.
        if (intent != null) {
            Logger.debug("EdgeComplicationCurvedTextItem", "onComplicationTapped# startActivity: " + intent.toString());
            context.startActivity(intent);
            feedback.playFeedback();
        } else if (intentCallable != null) {
            try {
                final Intent newintent = intentCallable.call();
                if (newintent != null) {
                    Logger.debug("EdgeComplicationCurvedTextItem", "onComplicationTapped# startActivity: " + newintent.toString());
                    context.startActivity(newintent);
                    feedback.playFeedback();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs whether or not an intent was started, so one tap can launch an activity and also
        // run the action, playing the feedback twice.
        if (tapAction != null) {
            tapAction.run(context);
            feedback.playFeedback();
        }
    }
}
