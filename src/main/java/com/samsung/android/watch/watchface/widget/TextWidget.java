/*
 * Lays out ComplicationRenderData into lines with data.layout, given the room there is and the
 * ellipsis flag, then draws each line's nodes left to right: strings go through drawText or
 * drawTextOnPath, and icons are drawn as bitmaps scaled to a height. The setters only store a
 * field and call invalidate, so onDraw and getTextLimitedBounds recompute the layout from the
 * current data, path and ellipsis each time. The room is the path's length when a path is set and
 * the box width otherwise. getTextLimitedBounds gives the size the text would take without drawing
 * it.
 */
package com.samsung.android.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import app.render.ComplicationRenderData;
import app.render.ComplicationRenderData.Node;
import app.render.IconElement;

import java.util.List;

/**
 * Draws render data in its box, or along a path when one is set: lines are stacked and centred
 * on the box's middle (or on the path), and each node is centred on its line.
 */
public class TextWidget extends FaceWidget {
    public enum Align { START, CENTER }

    public ComplicationRenderData data;
    public Align align = Align.START;
    public Path path;
    public boolean ellipsis;
    public boolean debug;

    public void setTextNodes(ComplicationRenderData data) {
        this.data = data;
        invalidate();
    }

    public void setAlign(Align align) {
        this.align = align;
        invalidate();
    }

    public void setPath(Path path) {
        this.path = path;
        invalidate();
    }

    public void setEllipsis(boolean ellipsis) {
        this.ellipsis = ellipsis;
        invalidate();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
        invalidate();
    }

    /**
     * With a path, the room is measured along its length, with forceClosed false so an open path
     * is not closed back to its start; without one, it is the box width.
     */
    public float available() {
        return path != null ? new PathMeasure(path, false).getLength() : geometry.width();
    }

    /** The size the laid-out text takes, its width limited to the room there is. */
    public RectF getTextLimitedBounds() {
        RectF bounds = new RectF();
        if (data != null) {
            for (List<Node> line : data.layout(available(), ellipsis)) {
                bounds.right = Math.max(bounds.right, Math.min(ComplicationRenderData.width(line), available()));
                bounds.bottom += lineHeight(line);
            }
        }
        return bounds;
    }

    /**
     * A line is as tall as its tallest node, and an empty line is 0 high.
     */
    public static float lineHeight(List<Node> line) {
        float height = 0;
        for (Node node : line) {
            height = Math.max(height, node.height());
        }
        return height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // In debug mode the path and the box are outlined in red before the text is drawn; with no
        // path an empty Path is drawn, which shows nothing.
        if (debug) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.RED);
            canvas.drawPath(path != null ? path : new Path(), paint);
            canvas.drawRect(0, 0, geometry.width(), geometry.height(), paint);
        }
        if (data == null) {
            return;
        }
        float room = available();
        List<List<Node>> lines = data.layout(room, ellipsis);
        float total = 0;
        for (List<Node> line : lines) {
            total += lineHeight(line);
        }
        // Without a path the block is centred in the box: with a height of 100 and a total of 40,
        // top starts at 30. On a path the offsets run across the path itself, so the block
        // straddles it and top starts at -20.
        float top = path != null ? -total / 2 : (geometry.height() - total) / 2;
        PathMeasure measure = path != null ? new PathMeasure(path, false) : null;
        for (List<Node> line : lines) {
            float height = lineHeight(line);
            // The middle is taken before top moves on, so it is the centre of this line and not of
            // the next.
            float middle = top + height / 2;
            top += height;
            float x = align == Align.CENTER || data.centered ? (room - ComplicationRenderData.width(line)) / 2 : 0;
            for (Node node : line) {
                Paint paint = node.paint();
                float width = node.width();
                if (node.content instanceof String) {
                    Paint.FontMetrics metrics = paint.getFontMetrics();
                    // This baseline puts the middle of the glyphs on the line's middle. Ascent is
                    // negative, so an ascent of -10 and a descent of 4 put the baseline at middle
                    // + 3.
                    float baseline = middle - (metrics.ascent + metrics.descent) / 2;
                    if (path != null) {
                        // On a path, x is the distance along the path and the baseline is the
                        // offset across it.
                        canvas.drawTextOnPath((String) node.content, path, x, baseline, paint);
                    } else {
                        canvas.drawText((String) node.content, x, baseline, paint);
                    }
                } else if (node.content instanceof IconElement && ((IconElement) node.content).bitmap != null) {
                    IconElement icon = (IconElement) node.content;
                    // The save count is restored after the bitmap, so the translate and rotate for
                    // one icon do not carry over to later nodes.
                    int save = canvas.save();
                    if (measure != null) {
                        float[] pos = new float[2], tan = new float[2];
                        // The icon's centre is placed at the node's midpoint along the path, and
                        // the canvas is turned to the tangent there, so the middle offset then
                        // runs across the path.
                        measure.getPosTan(x + width / 2, pos, tan);
                        canvas.translate(pos[0], pos[1]);
                        canvas.rotate((float) Math.toDegrees(Math.atan2(tan[1], tan[0])));
                    } else {
                        canvas.translate(x + width / 2, 0);
                    }
                    // A positive innerSize overrides the icon height, and the width keeps the
                    // bitmap's aspect ratio: a 40x20 bitmap drawn 10 high is 20 wide.
                    float h = icon.innerSize > 0 ? icon.innerSize : icon.height;
                    float w = h * icon.bitmap.getWidth() / icon.bitmap.getHeight();
                    canvas.drawBitmap(icon.bitmap, null, new RectF(-w / 2, middle - h / 2, w / 2, middle + h / 2), paint);
                    canvas.restoreToCount(save);
                }
                // x moves on by the node width even when nothing was drawn, so a node that is
                // neither a string nor an icon with a bitmap leaves a gap.
                x += width;
            }
        }
    }
}
