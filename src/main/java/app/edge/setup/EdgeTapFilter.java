/*
 * Decides whether a tap lands on a corner complication by testing it against a quarter-ring path
 * with a central vertical band cut out. hitTest builds that path once from the first bounds it
 * receives and reuses it for every later tap.
 */
package app.edge.setup;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import app.log.Logger;
import app.watchface.complication.Corner;
import androidx.wear.watchface.ComplicationSlot;
import androidx.wear.watchface.ComplicationTapFilter;

public class EdgeTapFilter implements ComplicationTapFilter {

    /**
     * Fractions of the bounds width marking the central band removed from the tap area; the width
     * scales both axes, so the bounds are expected to be square.
     */
    public static final RectF INSET_RECT = new RectF(0.3f, 0.06f, 0.7f, 0.94f);
    public Corner position;
    public Path filterPath = null;

    public EdgeTapFilter(Corner position) {
        this.position = position;
    }

    /**
     * Draws the top-left quarter ring: an outer arc from nine to twelve o'clock on the bounds, a
     * line in to the inner circle, and the inner arc back; other corners rotate it about the
     * center. Example: 360-wide top-left bounds give halfWidth 180, an inner radius of 0.6 × 180 =
     * 108, and a removed band from x 108 to 252 and y 21.6 to 338.4.
     */
    public final void buildFilterPath(Rect rect) {
        int halfWidth = (rect.width() / 2);
        float innerSize = getInsetRatio(position) * halfWidth;

        filterPath = new Path();
        filterPath.addArc(rect.left, rect.top, rect.right, rect.bottom, 180, 90);
        filterPath.lineTo(halfWidth, (halfWidth - innerSize));
        filterPath.arcTo((halfWidth - innerSize), (halfWidth - innerSize),
                           (halfWidth - innerSize) + innerSize * 2, (halfWidth - innerSize) + innerSize * 2, 270, -90, false);
        filterPath.close();

        final Matrix matrix = new Matrix();
        switch (position) {
            case TOP_RIGHT:
                matrix.setRotate(90f, halfWidth, halfWidth);
                break;
            case BOTTOM_RIGHT:
                matrix.setRotate(180f, halfWidth, halfWidth);
                break;
            case BOTTOM_LEFT:
                matrix.setRotate(270f, halfWidth, halfWidth);
                break;
            default:
        }

        filterPath.transform(matrix);

        Path cropPath = new Path();
        cropPath.addRect(INSET_RECT.left * rect.width(),
                     INSET_RECT.top * rect.width(),
                    INSET_RECT.right * rect.width(),
                INSET_RECT.bottom * rect.width(), Path.Direction.CW);

        filterPath.op(cropPath, Path.Op.DIFFERENCE);
    }

    /**
     * Inner radius as a fraction of half the width; bottom corners use 0.65, a thinner ring.
     */
    public static float getInsetRatio(Corner position) {
        switch (position) {
            case TOP_LEFT:
            case TOP_RIGHT:
                return 0.6f;
            default:
                return 0.65f;
        }
    }

    @Override
    public boolean hitTest(ComplicationSlot slot, Rect bounds, int x, int y) {

        // Built lazily from the first bounds; later bounds do not rebuild it.
        if (filterPath == null) {
            buildFilterPath(bounds);
        }

        // A 2×2 square around the tap, minus the filter region, is empty only when the square lies
        // fully inside that region, which counts as a hit.
        Path path = new Path();
        path.moveTo(x, y);
        path.addRect(new RectF(x - 1, y - 1, x + 1, y + 1), Path.Direction.CW);
        path.op(filterPath, Path.Op.DIFFERENCE);

        if (path.isEmpty()) {
            Logger.debug("EdgeComplicationTapFilter","tap detected!! position:" + position + " at (" +x + "," + y + ")");
            return true;
        }

        return false;
    }
}
