/*
 * Checks the tap and accessibility behaviour of EdgeComplicationCurvedTextItem. A slot tap starts
 * the intent given to startIntent and plays feedback, while a second tap within a second is
 * dropped. setDescription notifies the listener registered for the item's mode, and fills the
 * item's content description label with the slot bounds.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.edge.setup.CurvedComplicationItem;
import app.edge.setup.EdgeComplicationCurvedTextItem;
import app.instance.InstanceContext;
import app.mode.ComplicationMode;
import app.watchface.complication.ComplicationType;
import app.watchface.complication.Corner;
import androidx.wear.watchface.ContentDescriptionLabel;

@RunWith(RobolectricTestRunner.class)
public class LineWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final InstanceContext context = new InstanceContext(app, "i", InstanceContext.InstanceType.NORMAL);

    @Test
    public void slotTapStartsTheIntentWithFeedbackAndDropsATapWithinASecond() {
        EdgeComplicationCurvedTextItem item = new EdgeComplicationCurvedTextItem(context, ComplicationMode.NORMAL, Corner.TOP_LEFT, ComplicationType.STEPS);
        item.init();
        // NEW_TASK is needed because the intent is started from the application context, not an
        // activity.
        item.startIntent(new Intent("steps").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        item.onComplicationSlotTapped(101);
        // The repeat tap comes within a second, so only one activity is started.
        item.onComplicationSlotTapped(101);
        assertEquals("steps", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The feedback leaves the item's widgets at alpha 0.55.
        assertEquals(0.55f, item.getWidgets().getAlpha(), 0f);
    }

    @Test
    public void descriptionTellsTheModesListenerAndLabelsTheSlot() {
        int[] changes = {0};
        // The listener counts description changes for NORMAL mode only while it is registered.
        LineWidget.register(context, () -> changes[0]++, ComplicationMode.NORMAL);
        EdgeComplicationCurvedTextItem item = new EdgeComplicationCurvedTextItem(context, ComplicationMode.NORMAL, Corner.TOP_RIGHT, ComplicationType.STEPS);
        // There is no label until a description is set.
        assertNull(item.getItem(0));
        item.setDescription("Steps");
        LineWidget.unregister(ComplicationMode.NORMAL);
        // After unregistering, the label still updates but the listener is not called again, so
        // the count stays at 1.
        item.setDescription("Steps 2");
        ContentDescriptionLabel label = item.getItem(0);
        assertEquals(1, changes[0]);
        assertEquals("Steps 2", label.text);
        // The TOP_RIGHT corner uses the second entry of SLOT_BOUNDS.
        assertEquals(CurvedComplicationItem.SLOT_BOUNDS[1], label.bounds);
    }
}
