/*
 * An immutable record of one edge picker entry, whose fields EdgeIntents.setComplications copies
 * one by one into a Bundle for the host's picker.
 */
package app.drawable;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Icon;

/** One entry of the edge picker's catalogue: a content of the face, with its name and icons. */
public class EdgeComplication {
    public final String id;
    public final String key;
    /**
     * The component the host reports when this entry is chosen, which EdgeIntents.toProviderId
     * matches to map back to id.
     */
    public final ComponentName target;
    /**
     * These are string resource ids, resolved only when the catalogue is written into an intent.
     */
    public final int nameRes;
    public final int appNameRes;
    public final Icon icon;
    public final Icon appIcon;
    public final Intent settingsIntent;
    public final String packageName;
    /**
     * This stays null when built with the shorter constructor, and is then written as a null
     * "tag".
     */
    public final String tagAttr;

    public EdgeComplication(String id, String key, ComponentName target, int nameRes, int appNameRes, Icon icon, Icon appIcon,
                            Intent settingsIntent, String packageName) {
        this(id, key, target, nameRes, appNameRes, icon, appIcon, settingsIntent, packageName, null);
    }

    public EdgeComplication(String id, String key, ComponentName target, int nameRes, int appNameRes, Icon icon, Icon appIcon,
                            Intent settingsIntent, String packageName, String tagAttr) {
        this.id = id;
        this.key = key;
        this.target = target;
        this.nameRes = nameRes;
        this.appNameRes = appNameRes;
        this.icon = icon;
        this.appIcon = appIcon;
        this.settingsIntent = settingsIntent;
        this.packageName = packageName;
        this.tagAttr = tagAttr;
    }
}
