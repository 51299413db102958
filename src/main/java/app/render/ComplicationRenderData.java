/*
 * Holds complication text as a flat list of styled nodes and wraps it into lines. The Builder
 * keeps stacks of fonts, colours and shadows, and each node takes the tops of those stacks when it
 * is added, so its style is fixed from then on. layout walks the nodes through a work queue. When
 * a line overflows, it splits strings at spaces and puts the rest back at the front of the queue,
 * and it can ellipsize the last allowed line. Node widths and heights come from a paint built
 * fresh from the node's own style.
 */
package app.render;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Text, icons and spaces in a row, each with the font, colour and shadow in force where it was
 * added, laid out by a TextWidget into at most maxLines lines.
 */
public class ComplicationRenderData {
    public static final FontStyle DEFAULT_FONT = new FontStyle(Typeface.DEFAULT, 17f);

    public final List<Node> nodes;
    /**
     * Counts the first line too; layout opens a new line only while fewer than maxLines exist, so
     * with maxLines 1 nothing ever wraps.
     */
    public final int maxLines;
    /**
     * Passed on to whoever draws the lines; layout itself does not read it.
     */
    public final boolean centered;

    public ComplicationRenderData(List<Node> nodes, int maxLines, boolean centered) {
        this.nodes = nodes;
        this.maxLines = maxLines;
        this.centered = centered;
    }

    public static final class Shadow {
        public final float radius, dx, dy;
        public final int color;

        public Shadow(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }

    /**
     * A String, an IconElement or a Float (a space in pixels). A null style part takes the style
     * of the data it is appended into, or the default: 17 px, white, no shadow. An icon's colour
     * multiplies it.
     */
    public static final class Node {
        public final Object content;
        public final FontStyle font;
        public final Integer color;
        public final Shadow shadow;

        public Node(Object content, FontStyle font, Integer color, Shadow shadow) {
            this.content = content;
            this.font = font;
            this.color = color;
            this.shadow = shadow;
        }

        public Node with(Object content) {
            return new Node(content, font, color, shadow);
        }

        public ComplicationPaint paint() {
            // Each call builds a new paint, so changing a returned paint never affects the node or
            // later calls.
            ComplicationPaint paint = new ComplicationPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            FontStyle f = font != null ? font : DEFAULT_FONT;
            paint.setTypeface(f.toTypeface());
            paint.setTextSize(f.size);
            // Text and Float spaces get the paint colour, white by default; an icon keeps its
            // bitmap colours unless a colour is set, and then the colour multiplies each pixel, so
            // a white icon with red set draws red.
            if (!(content instanceof IconElement)) {
                paint.setColor(color != null ? color : Color.WHITE);
            } else if (color != null) {
                paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            }
            if (shadow != null) {
                paint.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
            }
            return paint;
        }

        public float width() {
            if (content instanceof IconElement) {
                return ((IconElement) content).width;
            }
            // Content must be an IconElement, a Float or a String; any other type fails the String
            // cast.
            return content instanceof Float ? (Float) content : paint().measureText((String) content);
        }

        public float height() {
            if (content instanceof IconElement) {
                return ((IconElement) content).height;
            }
            Paint.FontMetrics metrics = paint().getFontMetrics();
            // Text height is the font's ascent-to-descent span, the same for every string in that
            // style, and Float spaces get this height as well.
            return metrics.descent - metrics.ascent;
        }
    }

    /**
     * Sums node widths, e.g. a 24 px icon, a 4 px space and a 50 px word give 78.
     */
    public static float width(List<Node> line) {
        float width = 0;
        for (Node node : line) {
            width += node.width();
        }
        return width;
    }

    /**
     * Fills lines of the given width, wrapping text at spaces, until maxLines is reached; the last
     * line takes the rest, cut to the width with an ellipsis when asked.
     */
    public List<List<Node>> layout(float width, boolean ellipsis) {
        // The first line is added before any node is read, so the result is never empty; with no
        // nodes it is one empty line.
        List<List<Node>> lines = new ArrayList<>();
        List<Node> line = new ArrayList<>();
        lines.add(line);
        float x = 0;
        // A deque lets a split remainder or a deferred node go back to the front and be read next,
        // which keeps the nodes in order.
        ArrayDeque<Node> queue = new ArrayDeque<>(nodes);
        while (!queue.isEmpty()) {
            Node node = queue.poll();
            float w = node.width();
            // An overflowing node ends the line only while more lines are allowed; on the last
            // allowed line nodes are added whatever their width, and the ellipsis step below trims
            // them.
            if (x + w > width && lines.size() < maxLines) {
                int cut = -1;
                if (node.content instanceof String) {
                    String text = (String) node.content;
                    // breakText counts the characters that fit in the room left, and lastIndexOf
                    // searches backwards from there for a space. For example, 'hello world' with
                    // room for 8 characters gives fits 8 and cut 5, so 'hello' stays on this line
                    // and 'world' goes back to the queue.
                    int fits = node.paint().breakText(text, true, width - x, null);
                    cut = text.lastIndexOf(' ', fits);
                    if (cut > 0) {
                        line.add(node.with(text.substring(0, cut)));
                        queue.push(node.with(text.substring(cut + 1)));
                    }
                }
                // A cut of 0 or -1 gives no usable break, so the node moves whole. On an empty
                // line it is placed anyway and overflows, because pushing it back would return it
                // to an empty line again; otherwise it is retried at the start of the next line.
                if (cut <= 0) {
                    if (line.isEmpty()) {
                        line.add(node);
                    } else {
                        queue.push(node);
                    }
                }
                // A new line is opened after every overflow, even when this line holds only the
                // first half of a split.
                line = new ArrayList<>();
                lines.add(line);
                x = 0;
            } else {
                line.add(node);
                x += w;
            }
        }
        // x can exceed width only on the last allowed line, so only that line is trimmed. Whole
        // nodes are kept while they fit the room left. The first node that does not fit is dropped
        // along with every node after it, and if it is text it comes back ellipsized to that room.
        // E.g. width 100 with nodes of 60 and 70 keeps the first and cuts the second to 40.
        if (ellipsis && x > width) {
            float room = width;
            for (int i = 0; i < line.size(); i++) {
                Node node = line.get(i);
                if (node.width() > room) {
                    line.subList(i, line.size()).clear();
                    if (node.content instanceof String) {
                        line.add(node.with(TextUtils.ellipsize((String) node.content, node.paint(), room, TextUtils.TruncateAt.END).toString()));
                    }
                    break;
                }
                room -= node.width();
            }
        }
        return lines;
    }

    /**
     * Adds nodes with the style on top of its stacks. Each style step has one push and one pop;
     * the other names the callers use are the same steps.
     */
    public static class Builder {
        /**
         * Style stacks; an empty stack gives null, which leaves that part of the node unset so
         * paint() uses the default.
         */
        public final ArrayList<Node> nodes = new ArrayList<>();
        public final ArrayList<FontStyle> fonts = new ArrayList<>();
        public final ArrayList<Integer> colors = new ArrayList<>();
        public final ArrayList<Shadow> shadows = new ArrayList<>();
        /**
         * Starts at one line, so built data does not wrap unless setLines asks for more.
         */
        public int lines = 1;
        public boolean centered;

        public static <T> T top(ArrayList<T> stack) {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1);
        }

        /**
         * Popping an empty stack does nothing, so an extra pop cannot throw.
         */
        public Builder pop(ArrayList<?> stack) {
            if (!stack.isEmpty()) {
                stack.remove(stack.size() - 1);
            }
            return this;
        }

        public Builder add(Object content) {
            // The style is read now, so pushes and pops made later do not restyle nodes already
            // added.
            nodes.add(new Node(content, top(fonts), top(colors), top(shadows)));
            return this;
        }

        public Builder addText(String text) {
            // Null text adds nothing, rather than a node with null content; addIcon does the same
            // for a null icon.
            return text == null ? this : add(text);
        }

        public Builder setText(String text) {
            return addText(text);
        }

        public Builder addIcon(IconElement icon) {
            return icon == null ? this : add(icon);
        }

        public Builder setIcon(IconElement icon) {
            return addIcon(icon);
        }

        public Builder addSpace(int width) {
            // The width becomes a Float node, which width() returns as is and layout never splits.
            return add((float) width);
        }

        /** Adds the data's nodes; their unset style parts take this builder's current style. */
        public Builder append(ComplicationRenderData data) {
            if (data != null) {
                for (Node n : data.nodes) {
                    nodes.add(new Node(n.content, n.font != null ? n.font : top(fonts),
                            n.color != null ? n.color : top(colors), n.shadow != null ? n.shadow : top(shadows)));
                }
            }
            return this;
        }

        public Builder addIcon(ComplicationRenderData data) {
            return append(data);
        }

        public Builder setIcon(ComplicationRenderData data) {
            return append(data);
        }

        public Builder pushFont(FontStyle font) {
            fonts.add(font);
            return this;
        }

        public Builder setFont(String family, float size) {
            return pushFont(new FontStyle(family, size));
        }

        public Builder popFont() {
            return pop(fonts);
        }

        public Builder pushColor(int color) {
            colors.add(color);
            return this;
        }

        public Builder setColor(int color) {
            return pushColor(color);
        }

        public Builder popColor() {
            return pop(colors);
        }

        /**
         * Pops only the colour stack; fonts and shadows pushed inside the span stay in force.
         */
        public Builder endSpan() {
            return popColor();
        }

        public Builder pushShadow(float radius, float dx, float dy, int color) {
            shadows.add(new Shadow(radius, dx, dy, color));
            return this;
        }

        public Builder setShadow(float radius, float dx, float dy, int color) {
            return pushShadow(radius, dx, dy, color);
        }

        public Builder popShadow() {
            return pop(shadows);
        }

        public Builder setLines(int lines) {
            this.lines = lines;
            return this;
        }

        public Builder setSingleLine() {
            return setLines(1);
        }

        public Builder setCentered() {
            centered = true;
            return this;
        }

        public ComplicationRenderData build() {
            // Copies the node list, so later adds to this builder do not change data already
            // built.
            return new ComplicationRenderData(new ArrayList<>(nodes), lines, centered);
        }
    }
}
