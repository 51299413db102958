/*
 * Reads the monogram text through RowModel from the authority's "current" row under the single key
 * MONOGRAM_TEXT. The package-private constructor lets a different authority be given.
 */
package app.data;

import android.content.Context;

/** The monogram the user set, read from content://app.monogram/current (MONOGRAM_TEXT). */
public class MonogramModel extends RowModel {
    public static final String AUTHORITY = "app.monogram";

    public MonogramModel(Context context) {
        this(context, AUTHORITY);
    }

    MonogramModel(Context context, String authority) {
        super(context, authority, "current", DataKey.MONOGRAM_TEXT);
    }

    public String getText() {
        return textOf(DataKey.MONOGRAM_TEXT);
    }
}
