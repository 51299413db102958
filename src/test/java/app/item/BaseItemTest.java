package app.item;

import static org.junit.Assert.assertEquals;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import app.instance.InstanceContext;
import app.mode.ComplicationMode;
import solterex.watchface.PreviewItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseItemTest {
    private final InstanceContext context = new InstanceContext(RuntimeEnvironment.getApplication(), "i", InstanceContext.InstanceType.NORMAL);

    @Test
    public void previewItemIsBuiltOnceAndSetsAlphaAtOnceWhileHidden() {
        PreviewItem item = new PreviewItem(context, ComplicationMode.NORMAL, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        item.init();
        item.init();
        assertEquals(1, item.getWidgets().children.size());
        assertEquals(new Rect(0, 0, 360, 360), item.getWidgets().children.get(0).getGeometry());
        item.fadeOut();
        assertEquals(0f, item.getWidgets().children.get(0).getAlpha(), 0f);
    }

    @Test
    public void ambientFlagIsSetBeforeTheTransitionAndTeardownRunsOnceAfterBuild() {
        StringBuilder calls = new StringBuilder();
        BaseItem item = new BaseItem(context, "t", ComplicationMode.NORMAL) {
            @Override
            public void onAmbientChanged(boolean ambient) {
                calls.append("ambient ");
            }

            @Override
            public void onTransition(boolean ambient, boolean visible, ArrayList<Animator> animators) {
                calls.append("transition:").append(isAmbient()).append(visible);
            }

            @Override
            public void onDestroy() {
                calls.append(" destroy");
            }
        };
        item.destroy();
        item.init();
        item.onAmbientChanged(true, false, null);
        item.destroy();
        item.destroy();
        assertEquals("ambient transition:truefalse destroy", calls.toString());
    }

    @Test
    public void layersFillTheFaceWithTheirColourAndTintedImage() {
        ColorLayer color = new ColorLayer(context, ComplicationMode.NORMAL, 360, 360, Color.GREEN);
        Bitmap white = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        ImageLayer image = new ImageLayer(context, ComplicationMode.NORMAL, 360, 360, null, 0x80000000);
        image.setBitmap(white);
        color.init();
        image.init();
        assertEquals(Color.GREEN, draw(color).getPixel(359, 359));
        assertEquals(0x80, Color.alpha(draw(image).getPixel(180, 180)), 1);
        assertEquals(0, Color.red(draw(image).getPixel(180, 180)));
    }

    private static Bitmap draw(BaseItem item) {
        Bitmap bitmap = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        item.getWidget().draw(new Canvas(bitmap));
        return bitmap;
    }
}
