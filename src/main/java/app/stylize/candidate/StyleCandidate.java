package app.stylize.candidate;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One choice of a config selection: its id (the title), name, tag and preview image.
 */
public interface StyleCandidate {
    String getTitle();

    boolean isEnabled();

    String getDisplayName();

    Bitmap getBitmap(Context context);

    String getTag();
}
