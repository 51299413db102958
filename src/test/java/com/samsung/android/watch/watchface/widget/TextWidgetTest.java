/*
 * Checks how a TextWidget lays out ComplicationRenderData when centred in a 100×100 box. The draw
 * helper sets the geometry, the alignment and the nodes, draws on a LogCanvas and returns its log.
 * One test places a tinted icon in the middle and reads the text-limited bounds; the other draws
 * text along an arc path and checks its offset.
 */
package com.samsung.android.watch.watchface.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.WidgetGeometry;
import app.render.ComplicationRenderData;
import app.render.IconElement;

@RunWith(RobolectricTestRunner.class)
public class TextWidgetTest {
    static String draw(TextWidget widget, ComplicationRenderData data) {
        widget.setGeometry(0, 0, 100, 100);
        widget.setAlign(TextWidget.Align.CENTER);
        widget.setTextNodes(data);
        LogCanvas canvas = new LogCanvas();
        widget.draw(canvas);
        return canvas.log;
    }

    @Test
    public void centredSpansDrawInTheMiddleWithTintedIcons() {
        TextWidget widget = new TextWidget();
        IconElement icon = new IconElement(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 20, 20, 20);
        // The icon's 20 units, centred in 0..100, span 40..60 on both axes, and it is tinted with
        // the span's green (ff00ff00).
        assertEquals("[40.0,40.0][60.0,60.0] ff00ff00;",
                draw(widget, new ComplicationRenderData.Builder().setColor(Color.GREEN).addIcon(icon).endSpan().build()));
        // The bounds limited to the content are as wide as the single icon, not as wide as the
        // widget.
        assertEquals(20f, widget.getTextLimitedBounds().width(), 0f);
    }

    @Test
    public void textIsCentredAlongThePath() {
        TextWidget widget = new TextWidget();
        widget.setPath(WidgetGeometry.createArcPath(50, 50, 40, 180, 180));
        ComplicationRenderData data = new ComplicationRenderData.Builder().addText("MMMM").build();
        // Centring along the path offsets the text by half of the length left over: (half-circle
        // length 40π ≈ 125.7 minus the text's width) / 2, rounded as LogCanvas logs it.
        assertEquals("MMMM at " + Math.round((40 * Math.PI - data.nodes.get(0).width()) / 2) + ";", draw(widget, data));
    }
}
