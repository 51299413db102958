package app.data;

import android.content.Context;
import android.content.Intent;

import java.util.TimeZone;

/**
 * The city the world clock app shows in one corner of the face, read from
 * content://com.samsung.android.watch.worldclock/CORNER (e.g. EDGE_TOP_LEFT): WORLDCLOCK_CITYINFO
 * (the city's name) and WORLDCLOCK_TIMEZONE (its zone id). Without a city the corner shows the
 * watch's own zone; without a name, the zone names the city. The app's package is its authority.
 */
public class WorldClockModel extends RowModel {
    public static final String AUTHORITY = "com.samsung.android.watch.worldclock";

    public WorldClockModel(Context context, String corner) {
        super(context, AUTHORITY, corner, DataKey.WORLDCLOCK_CITYINFO);
    }

    public CityInfo getCityInfo() {
        String zone = textOf("WORLDCLOCK_TIMEZONE");
        if (zone == null) zone = TimeZone.getDefault().getID();
        String name = textOf(DataKey.WORLDCLOCK_CITYINFO);
        if (name == null) name = zone.substring(zone.lastIndexOf('/') + 1).replace('_', ' ');
        return new CityInfo(name, zone);
    }

    public String getTitle() {
        return getCityInfo().getName();
    }

    /** Opens the world clock app. */
    public Intent getIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(AUTHORITY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Lets go of the city it holds and reads it again, e.g. after the app changed it while paused. */
    public void detach(Context context) {
        read();
    }

    public static class CityInfo {
        private final String name;
        private final String timeZoneId;

        CityInfo(String name, String timeZoneId) {
            this.name = name;
            this.timeZoneId = timeZoneId;
        }

        public String getName() {
            return name;
        }

        public String getTimeZoneId() {
            return timeZoneId;
        }
    }
}
