/*
 * Supplies the small Roboto digit geometry for one ClockPosition: image paths that ignore font
 * weight, two sets of digit points, and a DigitLayout scaled from a 450-pixel reference. It
 * reports itself animated and picks blend mode 2 for BOTTOM, 0 for every other position.
 */
package app.watchface.digitallayout;

import android.graphics.Point;
import android.util.Size;

import app.device.Bounds;

import java.util.EnumSet;
import java.util.Locale;

public class RobotoSmallLayout implements ClockType {
	public static final Size DIGIT_SIZE = new Size(32, 66);
    public static final Size COLON_SIZE = new Size(12, 66);
	public static final int[] digitX = new int[]{72, 104, 136, 148, 180, 212, 224, 256};
	public static final int[] digitY = new int[]{262, 35, 224, 0};
	public static final int[] hourOffsets = new int[] { 0, -38, -19, -44, 35, 16, 41, };
	public static final int[] minuteOffsets = new int[] { 0, -48, -24, -55, 44, 20, 51, };
	public static final int[] baseHeights = new int[] { 328, 44, 280, 0, };
	
    public ClockPosition position;

    public RobotoSmallLayout(ClockPosition position) {
        this.position = position;
    }

	@Override
	public ClockPosition getPosition() {
		return position;
	}
	
    @Override
    public Size getDigitSize() {
        return DIGIT_SIZE;
    }

    @Override
    public Size getColonSize() {
        return COLON_SIZE;
    }

	@Override
	public Bounds getExtraLayer() {
		return null;
	}

    @Override
    public String getDigitImageName(FontWeight fontWeight, ShadowMode shadowMode, int digit) {
		// fontWeight is unused; digit 5 with shadow gives
		// Clock_type/Roboto/Num_small/digital_time_num_5_shadow_small.png.
		return String.format(Locale.ENGLISH, "Clock_type/Roboto/Num_small/digital_time_num_%d%s_small.png", digit, (shadowMode.isShadow() ? "_shadow" : ""));
	}

    @Override
    public String getColonImageName(FontWeight fontWeight, ShadowMode shadowMode) {
		return String.format("Clock_type/Roboto/Num_small/digital_time_colon%s_small.png", (shadowMode.isShadow() ? "_shadow" : ""));
    }

	@Override
	public int getBlendMode() {
		return position == ClockPosition.BOTTOM ? 2 : 0;
	}

	/**
	 * Same Y as computeDigitPoints but each X shifted right by 38, so the first point is at 110
	 * instead of 72.
	 */
	@Override
	public Point[] getDigitPoints() {
		int y = digitY[position.getType()];
		Point[] result = new Point[digitX.length];
		for (int i = 0; i < digitX.length; ++i) {
			result[i] = new Point(digitX[i] + 38, y);
		}

		return result;
	}

	@Override
	public Point[] computeDigitPoints() {
		int y = digitY[position.getType()];

		Point[] result = new Point[digitX.length];
		for (int i = 0; i < digitX.length; ++i) {
			result[i] = new Point(digitX[i], y);
		}

		return result;
	}

	@Override
	public boolean isAnimated() {
		return true;
	}

	@Override
	public DigitLayout getLayout(int deviceWidth, int deviceHeight, EnumSet<Decoration> decorations) {
		// At width and height 360: hourX is (int)110.4 = 110, minuteX (int)186.4 = 186. Type 1
		// with variant index 1 gives (44 - 48) * 0.8 = -3.2, which the int cast truncates toward
		// zero to -3.
		float scale = deviceWidth / 450f;

		DigitLayout layout = new DigitLayout();
		layout.hourX = (int)(138 * scale);
		layout.minuteX = (int)(233 * scale);
		layout.digitSpacing = 0 * scale;

		LineVariant variant = ClockStyleResolver.resolveVariant(position, decorations);
		int yOffset = minuteOffsets[variant.getIndex()];
		layout.digitY = (int)((baseHeights[position.getType()] + yOffset) * (deviceHeight / 450f));

		return layout;
	}

	/**
	 * Returns the raw table value, unscaled, unlike digitY in getLayout.
	 */
	@Override
	public int getHourOffset(EnumSet<Decoration> decorations) {
		LineVariant variant = ClockStyleResolver.resolveVariant(position, decorations);
		return hourOffsets[variant.getIndex()];
	}
}
