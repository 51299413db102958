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
	public boolean created;
	public TextWidget textWidget;
	public String plainIconName;
	public int iconWidth;
	public int iconHeight;
	public int iconInnerSize;
	public LineType lineType;
	public boolean tintable;
	public String iconName;
	public String shadowIconName;
	public int color = -1;
	public int iconColor = -1;
	public int iconGap;
	public int fontSize;
	public int width;
	public int height;
	public String fontFamily;
	public boolean extraFlag;
	public FaceWidget widget;
	public int posX, posY;

	public BitmapLoader bitmapLoader;
	public IconElement iconElement;

	public LineComplicationBase(InstanceContext instanceContext, ComplicationMode mode) {
		super(instanceContext, "LineComplicationBaseItem", mode);

		created = false;
		extraFlag = false;
	}

	public LineComplicationBase(InstanceContext instanceContext, String className, ComplicationMode mode) {
		super(instanceContext, className, mode);
	}

	public void onTapped() {
	}

	/**
	 * Rebuilds the icon element from the current icon fields. Call this again after iconName,
	 * shadowIconName, iconColor or color change.
	 */
	public void refreshIconElement() {
		if (iconElement != null) {
			iconElement = null;
		}

		iconElement = new IconElement(createBitmap(), iconWidth, iconHeight, iconInnerSize);
	}

	/**
	 * bitmapLoader must be set, and lineType too when tintable is true. A non-shadow type with
	 * a colour gets a plain tint. Shadow types, or color -1, get the shadowIconName overlay
	 * instead.
	 */
	public Bitmap createBitmap() {
		if (tintable) {
			if (!lineType.isShadow() && color != -1) {
				return BitmapUtils.tint(bitmapLoader.load(iconName), iconColor);
			} else {
				return BitmapUtils.tintWithOverlay(bitmapLoader.load(iconName), iconColor, bitmapLoader.load(shadowIconName));
			}
		}

		return bitmapLoader.load(plainIconName);
	}
	
    /**
     * Stores the position before moving the widget, so posX and posY always match the last
     * requested spot.
     */
    public void setPosition(int x, int y) {
        posX = x;
        posY = y;
        getWidget().setPosition(posX, posY);
    }
    
    /**
     * This is the same condition that selects the overlay branch in createBitmap. The created field
     * is not consulted.
     */
    public boolean isHighlighted() {
        return tintable && (lineType.isShadow() || color == -1);
    }

	@Override
	public void onBuild() {
		// Only logs; the base content creates nothing.
		Logger.info("LineComplicationBaseItem", "LineComplicationBaseItem created: considering as none");
	}
}
