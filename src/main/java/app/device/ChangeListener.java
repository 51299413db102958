/*
 * A callback with no arguments, run when a watched value changes.
 */
package app.device;

public interface ChangeListener {
    void onChanged();
}
