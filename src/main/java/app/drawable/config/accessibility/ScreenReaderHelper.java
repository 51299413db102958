package app.drawable.config.accessibility;

import android.content.ComponentName;

import app.device.PublicComplicationStore;
import app.drawable.WatchfaceBase;
import app.drawable.config.activity.ConfigView;
import androidx.wear.watchface.editor.ChosenComplicationDataSource;

/** The spoken descriptions of the config screen's complication positions. */
public final class ScreenReaderHelper {
    private ScreenReaderHelper() {
    }

    /** The position, then the names that are known, once each, joined by commas. */
    public static String buildDescription(String publicName, String providerName, String positionDesc) {
        StringBuilder description = new StringBuilder(positionDesc == null ? "" : positionDesc);
        for (String name : new String[] {publicName, providerName}) {
            if (name != null && !name.isEmpty() && description.indexOf(name) < 0) {
                description.append(description.length() > 0 ? ", " : "").append(name);
            }
        }
        return description.toString();
    }

    /** The name of the chosen data source when it is another app's (a public complication), else null. */
    public static String getPublicComplicationName(ChosenComplicationDataSource chosen, WatchfaceBase watchface, int slotId) {
        ComponentName source = chosen.getComplicationDataSourceInfo();
        if (source == null || source.getPackageName().equals(watchface.environment.getPackageName())) {
            return null;
        }
        return new PublicComplicationStore.Complication(source.flattenToString()).getName(false);
    }

    /** Shows the chosen data source at the position and gives the position its description. */
    public static void setComplicationPositionData(WatchfaceBase watchface, ConfigView configView, String providerId,
                                                   String selectionPositionId, String description) {
        watchface.onSamplerEntry(selectionPositionId, providerId);
        configView.setScreenReaderDescription(selectionPositionId, description);
    }
}
