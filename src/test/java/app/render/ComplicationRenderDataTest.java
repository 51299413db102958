/*
 * Checks that font, colour and shadow styles stack and pop independently per node, with appended
 * data keeping its own styles. It also checks that layout wraps at spaces up to the line limit and
 * cuts the last line to fit, and keeps one unbroken line in single-line mode.
 */
package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComplicationRenderDataTest {
    /**
     * Flattens a laid-out line into text, writing "|" for each node whose content is not a String.
     */
    static String text(List<ComplicationRenderData.Node> line) {
        StringBuilder sb = new StringBuilder();
        for (ComplicationRenderData.Node n : line) sb.append(n.content instanceof String ? n.content : "|");
        return sb.toString();
    }

    @Test
    public void stylesStackAndAppendedDataKeepsItsOwn() {
        ComplicationRenderData icon = new ComplicationRenderData.Builder().setColor(Color.RED).addSpace(4).endSpan().addText("x").build();
        ComplicationRenderData.Builder b = new ComplicationRenderData.Builder();
        b.setFont("sans-serif", 20f).setColor(Color.BLUE).append(icon).pushShadow(3, 0, 1, Color.BLACK).addText("y");
        b.popShadow().popColor().addText("z").popFont().addText("w");
        List<ComplicationRenderData.Node> n = b.build().nodes;
        // Node 0, the icon's space, stays red, but its endSpan closes that colour, so the icon's
        // "x" at node 1 takes the outer blue and size 20.
        assertEquals(Color.RED, (int) n.get(0).color);
        assertEquals(Color.BLUE, (int) n.get(1).color);
        assertEquals(20f, n.get(1).font.size, 0f);
        assertEquals(Color.BLACK, n.get(2).shadow.color);
        assertNull(n.get(3).shadow);
        assertNull(n.get(3).color);
        assertNull(n.get(4).font);
    }

    @Test
    public void layoutWrapsAtSpacesWithinMaxLinesThenEllipsizes() {
        ComplicationRenderData.Builder b = new ComplicationRenderData.Builder().addText("aa bb cc").addText("dddddddd");
        // Room is the width of "aa bb" plus one, so "cc" has to wrap onto the second line.
        float room = new ComplicationRenderData.Builder().addText("aa bb").build().nodes.get(0).width() + 1;
        List<List<ComplicationRenderData.Node>> lines = b.setLines(2).build().layout(room, true);
        assertEquals("aa bb", text(lines.get(0)));
        assertTrue(text(lines.get(1)).startsWith("ccd") && ComplicationRenderData.width(lines.get(1)) <= room);
        // With setSingleLine and false, everything stays on one line past the room without being
        // cut.
        assertEquals("aa bb ccdddddddd", text(b.setSingleLine().build().layout(room, false).get(0)));
    }
}
