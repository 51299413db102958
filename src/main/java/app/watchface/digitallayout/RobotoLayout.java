/*
 * Supplies the Roboto digital-clock geometry for one ClockPosition: image paths for digits and
 * colons by weight and shadow, fixed digit points, and a DigitLayout scaled from a 450-pixel
 * reference to the device size. Vertical placement adds a per-position base height to a
 * per-variant offset, where the variant comes from ClockStyleResolver given the position and
 * decorations. It has no extra layer, blend mode 0 and no animation.
 */
package app.watchface.digitallayout;

import android.graphics.Point;
import android.util.Size;

import app.device.Bounds;

import java.util.EnumSet;
import java.util.Locale;

/**
 * Digit layout for the Roboto clock font. digitY and baseHeights are indexed by
 * position.getType(), which must be 0..3. hourOffsets and minuteOffsets are indexed by the resolved
 * LineVariant index, which must be 0..6.
 */
public class RobotoLayout implements ClockType {
	public static final Size DIGIT_SIZE = new Size(42, 81);
	public static final Size COLON_SIZE = new Size(16, 81);
	public static final int[] digitX = new int[] {90, 130, 172, 188, 228, -1, -1, -1};
	public static final int[] digitY = new int[] {254, 30, 231, 0};
	public static final int[] hourOffsets = new int[] { 0, -23, -23, -50, 22, 18, 43, };
	public static final int[] minuteOffsets = new int[] { 0, -29, -29, -63, 27, 22, 53, };
	public static final int[] baseHeights = new int[] { 318, 38, 289, 0, };

	public ClockPosition position;

	public RobotoLayout(ClockPosition position) {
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
		// Bold with shadow returns the fixed name 1x1.png. Otherwise, e.g. regular weight, shadow,
		// digit 7 gives Clock_type/Roboto/Num/digital_time_num_7_shadow.png.
		if (fontWeight.isBold() && shadowMode.isShadow()) {
			return "1x1.png";
		}
		String fmt = fontWeight.isBold() ? "Clock_type/Roboto/Num_bold/digital_time_num_bold_%d%s.png" : "Clock_type/Roboto/Num/digital_time_num_%d%s.png";
		return String.format(Locale.ENGLISH, fmt, digit, (shadowMode.isShadow() ? "_shadow" : ""));
	}

	@Override
	public Point[] computeDigitPoints() {
		// All eight points share this Y; for type 1 every point gets Y 30, and the three -1 X
		// entries are copied unchanged.
		int y = digitY[position.getType()];
		Point[] result = new Point[digitX.length];
		for (int i = 0; i < digitX.length; ++i) {
			result[i] = new Point(digitX[i], y);
		}
		return result;
	}

	@Override
	public String getColonImageName(FontWeight fontWeight, ShadowMode shadowMode) {
		if (fontWeight.isBold() && shadowMode.isShadow()) {
			return "1x1.png";
		}
		String fmt = fontWeight.isBold() ? "Clock_type/Roboto/Num_bold/digital_time_colon_bold%s.png" : "Clock_type/Roboto/Num/digital_time_colon%s.png";
		return String.format(fmt, (shadowMode.isShadow() ? "_shadow" : ""));
	}

	@Override
	public int getBlendMode() {
		return 0;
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
		// On a 360 by 360 device scale is 0.8: hourX is (int)90.4 = 90, minuteX 188, digitSpacing
		// -2.0. Position type 0 with variant index 0 gives digitY (int)(318 * 0.8) = 254.
		float scale = deviceWidth / 450f;

		DigitLayout layout = new DigitLayout();
		layout.hourX = (int)(113 * scale);
		layout.minuteX = (int)(235 * scale);
		layout.digitSpacing = -2.5f * scale;

		LineVariant variant = ClockStyleResolver.resolveVariant(position, decorations);
		// Only minuteOffsets feeds digitY here; the hour row's shift comes separately from
		// getHourOffset.
		int yOffset = minuteOffsets[variant.getIndex()];
		layout.digitY = (int)((baseHeights[position.getType()] + yOffset) * (deviceHeight / 450f));

		return layout;
	}

	@Override
	public int getHourOffset(EnumSet<Decoration> decorations) {
		LineVariant variant = ClockStyleResolver.resolveVariant(position, decorations);
		return hourOffsets[variant.getIndex()];
	}
}
