/*
 * Callback a host uses to ask a complication to redraw; BaseComplication answers by calling
 * updateView.
 */
package app.watchface.complication.base;

public interface Refreshable {
    void onRefresh();
}
