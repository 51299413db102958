/*
 * Lifecycle and display contract of every complication: start, resume, destroy, host attachment,
 * preview toggle and the accessibility description.
 */
package app.watchface.complication.base;

import androidx.annotation.Nullable;

public interface Complication {
    void onStart();
    void onResume();
    void onDestroy();
    void attach(@Nullable ComplicationHost host);
    void setPreview(boolean preview);
    String getContentDescription();
}
