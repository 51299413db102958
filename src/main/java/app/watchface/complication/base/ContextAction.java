/*
 * Single-method callback that the host runs on tap, passing a non-null Context the action uses to
 * start activities or log events.
 */
package app.watchface.complication.base;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextAction {
    void run(@NonNull Context context);
}
