package app.data;

import android.content.Context;

/** A sample monogram, shown while the face is customised. */
public class PreviewMonogramModel extends MonogramModel {
    public PreviewMonogramModel(Context context) {
        super(context, null);
        put(DataKey.MONOGRAM_TEXT, "ABC");
    }
}
