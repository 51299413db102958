package com.samsung.android.watch.watchface.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.device.WidgetGeometry;
import app.render.ComplicationRenderData;
import app.render.IconElement;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextWidgetTest {
    static Bitmap draw(TextWidget widget, ComplicationRenderData data) {
        widget.setGeometry(0, 0, 100, 100);
        widget.setTextNodes(data);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        widget.draw(new Canvas(bitmap));
        return bitmap;
    }

    static int inked(Bitmap bitmap, int left, int top, int right, int bottom) {
        int count = 0;
        for (int x = left; x < right; x++) for (int y = top; y < bottom; y++) if (bitmap.getPixel(x, y) != 0) count++;
        return count;
    }

    @Test
    public void centredSpansDrawInTheMiddleWithTintedIcons() {
        Bitmap white = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        TextWidget widget = new TextWidget();
        widget.setAlign(TextWidget.Align.CENTER);
        Bitmap bitmap = draw(widget, new ComplicationRenderData.Builder().setColor(Color.GREEN)
                .addIcon(new IconElement(white, 20, 20, 20)).endSpan().build());
        assertEquals(Color.GREEN, bitmap.getPixel(50, 50));
        assertEquals(0, bitmap.getPixel(35, 50));
        assertEquals(20f, widget.getTextLimitedBounds().width(), 0f);
    }

    @Test
    public void textFollowsThePath() {
        TextWidget widget = new TextWidget();
        widget.setPath(WidgetGeometry.createArcPath(50, 50, 40, 180, 180));
        Bitmap bitmap = draw(widget, new ComplicationRenderData.Builder().addText("MMMMMMMM").build());
        assertTrue(inked(bitmap, 0, 0, 100, 30) > 20);
        assertEquals(0, inked(bitmap, 0, 60, 100, 100));
    }
}
