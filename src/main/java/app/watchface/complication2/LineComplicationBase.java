package app.watchface.complication2;

import android.graphics.Bitmap;

import com.samsung.android.watch.watchface.widget.FaceWidget;
import com.samsung.android.watch.watchface.widget.TextWidget;

import app.mode.ComplicationMode;
import app.device.BitmapLoader;
import app.render.IconElement;
import app.instance.InstanceContext;
import app.log.Logger;
import app.watchface.complication2.LineComplicationItem.LineType;
import app.watchface.complication2.util.BitmapUtils;
import app.widget.LineWidget;

/**
 * Content used for the "none" id and for any unrecognised complication id. The line complication
 * subclasses build on it.
 */
public class LineComplicationBase extends LineWidget {
	public boolean hidden;
	public TextWidget textWidget;
	public String noneIconName;
	public int feedbackX;
	public int feedbackY;
	public int feedbackRadius;
	public LineType lineType;
	public boolean useLineType;
	public String iconName;
	public String tintName;
	public int imageIndex = -1;
	public int iconColor = -1;
	public int iconX;
	public int iconY;
	public int stringX;
	public int stringY;
	public String label;
	public boolean extraFlag;
	public FaceWidget widget;
	public int posX, posY;

	public BitmapLoader bitmapLoader;
	public IconElement touchFeedback;

	public LineComplicationBase(InstanceContext instanceContext, ComplicationMode mode) {
		super(instanceContext, "LineComplicationBaseItem", mode);

		hidden = false;
		extraFlag = false;
	}

	public LineComplicationBase(InstanceContext instanceContext, String className, ComplicationMode mode) {
		super(instanceContext, className, mode);
	}

	public void onTapped() {
	}

	/**
	 * Rebuilds the feedback icon from the current icon fields. Call this again after iconName,
	 * tintName, iconColor or imageIndex change.
	 */
	public void refreshTouchFeedback() {
		if (touchFeedback != null) {
			touchFeedback = null;
		}

		touchFeedback = new IconElement(createBitmap(), feedbackX, feedbackY, feedbackRadius);
	}

	/**
	 * bitmapLoader must be set, and lineType too when useLineType is true. A non-shadow type with
	 * an image index gets a plain tint. Shadow types, or imageIndex -1, get the tintName overlay
	 * instead.
	 */
	public Bitmap createBitmap() {
		if (useLineType) {
			if (!lineType.isShadow() && imageIndex != -1) {
				return BitmapUtils.tint(bitmapLoader.load(iconName), iconColor);
			} else {
				return BitmapUtils.tintWithOverlay(bitmapLoader.load(iconName), iconColor, bitmapLoader.load(tintName));
			}
		}

		return bitmapLoader.load(noneIconName);
	}
	
    /**
     * Stores the position before moving the widget, so posX and posY always match the last
     * requested spot.
     */
    public void setPosition2(int x, int y) {
        posX = x;
        posY = y;
        getWidget().setPosition(posX, posY);
    }
    
    /**
     * This is the same condition that selects the overlay branch in createBitmap. The hidden field
     * is not consulted.
     */
    public boolean isHidden() {
        return useLineType && (lineType.isShadow() || imageIndex == -1);
    }

	@Override
	public void onBuild() {
		// Only logs; the base content creates nothing.
		Logger.info("LineComplicationBaseItem", "LineComplicationBaseItem created: considering as none");
	}
}
