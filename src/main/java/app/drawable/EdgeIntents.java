/*
 * Writes the edge catalogue, the "none" label and icon, and the system provider list as extras on
 * the host's picker intent, and maps a component the host reports back to a provider id. Extra
 * names share PREFIX, while each entry's Bundle uses fixed short keys such as "id" and "target"
 * that whoever reads the intent must match.
 */
package app.drawable;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import app.edge.setup.EdgeComplications;

import java.util.ArrayList;

/** Fills the host's complication picker intent with the edge catalogue and the system providers. */
public final class EdgeIntents {
    public static final String PREFIX = "com.samsung.android.watch.watchface.";
    public static final String EXTRA_COMPLICATIONS = PREFIX + "EDGE_COMPLICATIONS";
    public static final String EXTRA_NONE_LABEL = PREFIX + "NONE_LABEL";
    public static final String EXTRA_NONE_LABEL_PACKAGE = PREFIX + "NONE_LABEL_PACKAGE";
    public static final String EXTRA_NONE_ICON = PREFIX + "NONE_ICON";
    public static final String EXTRA_PROVIDERS = PREFIX + "PROVIDERS";

    /** One Bundle an entry, in the catalogue's order, with its names read in the given context. */
    public static void setComplications(Context context, Intent intent, EdgeComplication[] complications) {
        // This is an ArrayList because putParcelableArrayListExtra takes one.
        ArrayList<Bundle> entries = new ArrayList<>();
        for (EdgeComplication c : complications) {
            Bundle entry = new Bundle();
            entry.putString("id", c.id);
            entry.putString("key", c.key);
            entry.putParcelable("target", c.target);
            // Resource ids become text here, through the given context's resources, so the host
            // receives finished strings.
            entry.putString("name", context.getString(c.nameRes));
            entry.putString("appName", context.getString(c.appNameRes));
            entry.putParcelable("icon", c.icon);
            entry.putParcelable("appIcon", c.appIcon);
            entry.putParcelable("settingsIntent", c.settingsIntent);
            entry.putString("package", c.packageName);
            // A null tagAttr is stored as null under "tag".
            entry.putString("tag", c.tagAttr);
            entries.add(entry);
        }
        intent.putParcelableArrayListExtra(EXTRA_COMPLICATIONS, entries);
    }

    public static void setNoneLabel(Intent intent, int resId, String packageName) {
        // The label is sent as a resource id together with the package that owns it, not as text.
        intent.putExtra(EXTRA_NONE_LABEL, resId);
        intent.putExtra(EXTRA_NONE_LABEL_PACKAGE, packageName);
    }

    public static void setNoneIcon(Intent intent, Icon icon) {
        intent.putExtra(EXTRA_NONE_ICON, icon);
    }

    public static void setProviders(Intent intent, ComponentName[] providers) {
        intent.putExtra(EXTRA_PROVIDERS, providers);
    }

    /**
     * The id of the own content the host reports under that target, else the data source's flattened
     * component name; null for none.
     */
    public static String toProviderId(ComponentName dataSource) {
        if (dataSource == null) {
            return null;
        }
        // A catalogue not yet initialised counts as empty, so every source then falls through to
        // its flattened name.
        for (EdgeComplication complication : EdgeComplications.complications == null
                ? new EdgeComplication[0] : EdgeComplications.complications) {
            // The first match wins, and ComponentName.equals compares both the package and the
            // class name.
            if (complication.target.equals(dataSource)) {
                return complication.id;
            }
        }
        // For example, a source with package p and class p.A comes back as "p/p.A".
        return dataSource.flattenToString();
    }
}
