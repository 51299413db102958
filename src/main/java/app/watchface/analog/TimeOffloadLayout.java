/*
 * Builds offloaded watch face layouts for either a digital clock or analog hands, and hands them
 * to WatchFaceLayoutSender. Artwork is laid out for a 450 by 450 reference canvas, so the
 * constructor derives scaleX and scaleY from the real size, and every bitmap and coordinate is
 * multiplied by them. On the digital path, sendDigitLayout gets reference coordinates from
 * ClockType.getLayout. renderDigitStrip then draws the ten digit images into one tinted strip,
 * which a CharImageResolver maps to characters. On the analog path, sendHandsLayout scales and
 * tints the hour and minute hands and anchors them at the screen centre.
 */
package app.watchface.analog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.format.DateFormat;

import app.offload.layout.core.api.ImageStrip;
import app.offload.layout.core.api.WatchFaceLayoutSender;
import app.offload.layout.core.api.builder.LayoutBuilder;
import app.offload.layout.core.api.resource.CharImageResolver;
import app.watchface.digitallayout.ClockType;
import app.watchface.digitallayout.DigitLayout;
import app.mode.ComplicationMode;
import app.device.BitmapLoader;
import app.device.ColorParser;
import app.layout.BaseLayout;
import app.log.Logger;

import java.util.EnumSet;

// 디지털 시계 및 아날로그 시계 바늘 레이아웃을 전송한다.
public class TimeOffloadLayout extends BaseLayout {
    /**
     * Ratio of the real width to the 450 pixel reference. It stays 1 when the size check in the
     * constructor fails.
     */
    public float scaleX = 1;
    public float scaleY = 1;
    // 톤의 색상<br> -1: 하얀색(default), 그 외: 톤의 색상
    public int tintColor = Color.WHITE;

    public TimeOffloadLayout(Context context, ComplicationMode mode,
                             LayoutConfig config) {
        super(context, mode, config);
        // Without a valid size, the scale, sender and tint setup below is skipped, so scaleX,
        // scaleY and tintColor keep their initial values.
        if (!hasValidSize()) {
            return;
        }

        // For example, a 396 pixel wide screen gives scaleX 0.88, and a 450 pixel one gives 1.
        scaleX = (float) width / 450;
        scaleY = (float) height / 450;
        Logger.debug("FreshWiseTimeOffloadLayout", "scaleX:" + scaleX + " scaleY:" + scaleY);

        layoutSender = WatchFaceLayoutSender.getInstance();

        // 디지털 시계 및 아날로그 시계
        String colorString = "#FFFFFF";
        // tintColor is later used as the MULTIPLY filter colour for the digit strip and both
        // hands.
        tintColor = ColorParser.withDefault(ColorParser.parse(colorString), Color.WHITE);
    }

    /**
     * 디지털 시계를 갱신한다.
     *
     * @param digitLayer  Background Digital 레이어
     * @param clockType   시계 타입
     * @param decorations 꾸밈요소
     */
    public void updateTime(Bitmap digitLayer, ClockType clockType, EnumSet<ClockType.Decoration> decorations) {
        // A disabled layout sends nothing and also skips both refresh calls.
        if (enabled == false)
            return;
        sendDigitLayout(digitLayer, clockType, decorations);
        refreshOverlay();
        refreshTicks();
    }

    /**
     * 디지털 시계 Layer를 생성한다.
     *
     * @param clockType 시계 타입
     * @return 디지털 시계 Layer
     */
    public final Bitmap renderDigitStrip(ClockType clockType,
                                         DigitLayout digitLayout) {
        BitmapLoader loader = new BitmapLoader(context);
        // Ten cells, one per digit from 0 to 9. A cell's index equals its digit, which the charMap
        // in sendDigitLayout relies on.
        final int n_digit = 10;
        Bitmap[] digit_bitmaps = new Bitmap[n_digit];
        for (int i = 0; i < n_digit; i++) {
            // assets
            digit_bitmaps[i] = loader.load(clockType.getDigitImageName(ClockType.FontWeight.NORMAL, ClockType.ShadowMode.NORMAL, i));
        }

        // 확대/축소된 Digit 간격 포함 폭
        int scaledWidthWithDigitOffset = (int) ((digit_bitmaps[0].getWidth() + digitLayout.digitSpacing) * scaleX);
        // 확대/축소된 Bitmap의 높이
        int scaledHeight = (int) (digit_bitmaps[0].getHeight() * scaleY);
        // Every cell is sized from digit 0's image, so all digit images are treated as that size.
        // For example, with Cute spacing of -2.5, scaleX 1 and a 47 pixel digit 0, a cell is (int)
        // 44.5 = 44 pixels and the strip is 440 wide.
        Bitmap clockImages = Bitmap.createBitmap(scaledWidthWithDigitOffset * n_digit, scaledHeight, Bitmap.Config.ARGB_8888);

        // 확대/축소된 Bitmap의 폭
        int scaledWidth = (int) (digit_bitmaps[0].getWidth() * scaleX);
        Logger.debug("FreshWiseTimeOffloadLayout",
                "scaled size:" + scaledWidth + "x" + scaledHeight + " scaledWidthWithDigitOffset:" + scaledWidthWithDigitOffset);

        // scaleX, scaleY 스케일 지정
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);

        Canvas canvas = new Canvas(clockImages);
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawPaint(paint);

        // With the MULTIPLY filter, each channel of every drawn pixel is multiplied by the
        // matching channel of tintColor, and its alpha by tintColor's alpha.
        paint.setColor(Color.WHITE);

        // 디지털 시계 - 톤의 색상(PorterDuff.Mode.MULTIPLY)
        paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.MULTIPLY));

        // The matrix scales each digit and is then shifted right by one cell after every draw, so
        // digit i lands at x = i times the cell width.
        for (int i = 0; i < n_digit; i++) {
            canvas.drawBitmap(digit_bitmaps[i], matrix, paint);

            // 다음 Digit 시작 X 좌표로 옮김
            matrix.postTranslate(scaledWidthWithDigitOffset, 0);
        }
        return clockImages;
    }

    /**
     * 이미지에 톤의 색상을 적용한다.
     *
     * @param bitmap        원본 이미지
     * @param colorToApply  적용하려는 색상
     * @return 색상이 적용되어 있는 이미지
     */
    public final Bitmap tintBitmap(Bitmap bitmap, int colorToApply) {
        // Draws into a new ARGB_8888 bitmap of the same size and leaves the input bitmap
        // unmodified. The MULTIPLY alpha is tint alpha times pixel alpha, so transparent pixels
        // stay transparent.
        Bitmap tintedBitmap = Bitmap.createBitmap(
                bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(tintedBitmap);
        Paint paint = new Paint();

        // PorterDuff.Mode.MULTIPLY로 색상 혼합
        paint.setColorFilter(new PorterDuffColorFilter(colorToApply, PorterDuff.Mode.MULTIPLY));

        canvas.drawBitmap(bitmap, 0, 0, paint);

        return tintedBitmap;
    }

    /**
     * 아날로그 시계를 전송한다.
     *
     * @param background Background Bitmap
     */
    public final void sendHandsLayout(Bitmap background) {
        BitmapLoader loader = new BitmapLoader(context);

        // Each hand is loaded, scaled by scaleX and scaleY, and tinted before any layer is built.
        Bitmap hourHand = loader.load("Clock_type/Hands/clock_type_hands_hr_aod_1.png");
        int hourHandWidth = (int) (hourHand.getWidth() * scaleX);
        int hourHandHeight = (int) (hourHand.getHeight() * scaleY);
        Bitmap scaledHourHand = Bitmap.createScaledBitmap(
                hourHand,
                hourHandWidth,
                hourHandHeight,
                true);
        Bitmap tintedHourHand = tintBitmap(scaledHourHand, tintColor);

        Bitmap minuteHand = loader.load("Clock_type/Hands/clock_type_hands_min_aod_1.png");
        int minuteHandWidth = (int) (minuteHand.getWidth() * scaleX);
        int minuteHandHeight = (int) (minuteHand.getHeight() * scaleY);
        Bitmap scaledMinuteHand = Bitmap.createScaledBitmap(
                minuteHand,
                minuteHandWidth,
                minuteHandHeight,
                true);
        Bitmap tintedMinuteHand = tintBitmap(scaledMinuteHand, tintColor);

        // The halves come from the scaled dimensions so they match the tinted bitmaps passed to
        // the layer builders. The image width is passed as the hand's length and its height as its
        // width.
        float halfHourHandLength = (float) hourHandWidth / 2;
        float halfHourHandWidth = (float) hourHandHeight / 2;

        float halfMinuteHandLength = (float) minuteHandWidth / 2;
        float halfMinuteHandWidth = (float) minuteHandHeight / 2;

        // 화면 중앙(회전 중심)
        float offsetX = (float) width / 2;
        // Both hands share the screen centre as their anchor; a 450 by 450 screen gives (225,
        // 225).
        float offsetY = (float) height / 2;

        LayoutBuilder layoutBuilder = new LayoutBuilder();

        // 배경
        layoutBuilder.setBackground(background);

        layoutBuilder.addLayer(createHourHandLayer(tintedHourHand, halfHourHandLength, halfHourHandWidth, offsetX, offsetY));
        layoutBuilder.addLayer(createMinuteHandLayer(tintedMinuteHand, halfMinuteHandLength, halfMinuteHandWidth, offsetX, offsetY));

        layoutSender.sendLayout(context, layoutBuilder.build());
        Logger.debug("FreshWiseTimeOffloadLayout", "sendWatchFaceLayout!!");
    }

    /**
     * 디지털 시계를 전송한다.
     *
     * @param background  Background Bitmap
     * @param clockType   시계 타입
     * @param decorations 꾸밈 요소
     */
    public final void sendDigitLayout(Bitmap background,
                                      ClockType clockType,
                                      EnumSet<ClockType.Decoration> decorations) {
        // Characters listed in the same order as the strip cells, so '3' resolves to the fourth
        // cell drawn by renderDigitStrip.
        char[] charMap = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        // The layout is requested at the 450 reference size, so its coordinates and digitSpacing
        // are reference pixels and are scaled below.
        DigitLayout digitLayout = clockType.getLayout(450, 450, decorations);
        Bitmap clockImages = renderDigitStrip(clockType, digitLayout);
        ImageStrip images = new ImageStrip(clockImages, 10, true);
        CharImageResolver charToImageResolver = new CharImageResolver(images, charMap, null);

        // Example with ActiveTimeType at BOTTOM and no decorations: hourX 114 and digitY 316
        // become 100 and 278 on a 396 by 396 screen, where both scales are 0.88.
        int hourX = (int) (digitLayout.hourX * scaleX);
        int hourY = (int) (digitLayout.digitY * scaleY);
        int minuteX = (int) (digitLayout.minuteX * scaleX);
        int minuteY = (int) (digitLayout.digitY * scaleY);
        Logger.debug("FreshWiseTimeOffloadLayout", "hour at (" + hourX + "," + hourY + ") minute at(" + minuteX + ","
                + minuteY + ")");
        LayoutBuilder layoutBuilder = new LayoutBuilder();
        // 배경
        layoutBuilder.setBackground(background);

        // Follows the device's 12 or 24 hour setting. In 12 hour mode, the hour is added through
        // createAmPmLayer as a layer instead of through setHourDigits.
        if (DateFormat.is24HourFormat(context)) {
            layoutBuilder.setHourDigits(true, charToImageResolver, hourX, hourY, null);
        } else {
            layoutBuilder.addLayer(createAmPmLayer(charToImageResolver, hourX, hourY));
        }
        layoutBuilder.setMinuteDigits(true, charToImageResolver, minuteX, minuteY, null);

        layoutSender.sendLayout(context, layoutBuilder.build());
        Logger.debug("FreshWiseTimeOffloadLayout", "sendWatchFaceLayout!!");
    }

    /**
     * 아날로그 시계 바늘을 갱신한다.
     */
    public void updateHands(Bitmap background) {
        // A disabled layout skips sending the hands.
        if (enabled == false)
            return;
        sendHandsLayout(background);
    }
}
