/*
 * Supplies the Simple digit geometry for one ClockPosition: image paths under Clock_type/Simple
 * that ignore font weight, eight digit points on one row, and a DigitLayout scaled from a
 * 450-pixel reference. It has no animation, blend mode 0 and no extra layer.
 */
package app.watchface.digitallayout;

import android.graphics.Point;
import android.util.Size;

import app.device.Bounds;

import java.util.EnumSet;
import java.util.Locale;

public class SimpleLayout implements ClockType {
    public static final Size DIGIT_SIZE = new Size(39, 81);
	public static final Size COLON_SIZE = new Size(16, 81);
	public static final int[] digitX = new int[] {94, 133, 172, 188, 227, -1, -1, -1};
	public static final int[] digitY = new int[] {254, 30, 234, 0};
	public static final int[] hourOffsets = new int[] { 0, -23, -21, -48, 21, 20, 45, };
	public static final int[] minuteOffsets = new int[] { 0, -29, -27, -60, 26, 25, 56, };
	public static final int[] baseHeights = new int[] { 318, 38, 293, 0, };

    public ClockPosition position;

    public SimpleLayout(ClockPosition position) {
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
        // Digit 3 without shadow gives Clock_type/Simple/digital_time_simple_num_3.png.
        return String.format(Locale.ENGLISH, "Clock_type/Simple/digital_time_simple_num_%d%s.png", digit, (shadowMode.isShadow() ? "_shadow" : ""));
    }

    @Override
    public String getColonImageName(FontWeight fontWeight, ShadowMode shadowMode) {
		return String.format("Clock_type/Simple/digital_time_simple_colon%s.png", (shadowMode.isShadow() ? "_shadow" : ""));
    }

	@Override
	public int getBlendMode() {
		return 0;
	}

	@Override
	public Point[] computeDigitPoints() {
		// position.getType() must be 0 to 3 to index digitY; the -1 X entries pass through as they
		// are.
		int y = digitY[position.getType()];

		Point[] result = new Point[digitX.length];
		for (int i = 0; i < digitX.length; ++i) {
			result[i] = new Point(digitX[i], y);
		}

		return result;
	}

	@Override
	public Point[] getDigitPoints() {
		return computeDigitPoints();
	}

	@Override
	public boolean isAnimated() {
		return false;
	}

	@Override
	public DigitLayout getLayout(int deviceWidth, int deviceHeight, EnumSet<Decoration> decorations) {
		// At 450 pixels scale is 1; type 2 with variant index 3 gives digitY 293 - 60 = 233 and
		// hourX 118. The variant index must stay 0 to 6 for the offset tables.
		float scale = deviceWidth / 450f;

		DigitLayout layout = new DigitLayout();
		layout.hourX = (int)(118 * scale);
		layout.minuteX = (int)(235 * scale);
		layout.digitSpacing = 0 * scale;

		LineVariant variant = ClockStyleResolver.resolveVariant(position, decorations);
		int yOffset = minuteOffsets[variant.getIndex()];
		layout.digitY = (int)((baseHeights[position.getType()] + yOffset) * (deviceHeight / 450f));

		return layout;
	}

	@Override
	public int getHourOffset(EnumSet<Decoration> decorations) {
		// Returns the unscaled table value, e.g. 45 for variant index 6.
		LineVariant variant = ClockStyleResolver.resolveVariant(position, decorations);
		return hourOffsets[variant.getIndex()];
	}
}
