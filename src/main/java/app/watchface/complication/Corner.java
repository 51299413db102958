/*
 * Names the four corners, with MAX after them as their count.
 */
package app.watchface.complication;

public enum Corner {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    MAX;

    public int getIndex() {
        return this.ordinal();
    }
}
