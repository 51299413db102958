/*
 * Extends the weather complication by putting a localized short date before the weather icon and
 * temperature range. For accessibility, it puts a long date before the weather description. Dates
 * are formatted in the weather location's time zone, using the live or preview clock inherited
 * from the parent.
 */
package d.c.a.a.a.k0.t.info;

import android.content.Context;
import android.icu.text.DateTimePatternGenerator;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

import app.mode.ComplicationMode;
import app.render.ComplicationRenderData;

import java.util.Date;

public class DateComplication extends WeatherComplication {
    public DateComplication(Context context, ComplicationMode mode) {
        super(context, mode);
    }

    public final String getDatePattern(String skeleton) {
        DateTimePatternGenerator generator = DateTimePatternGenerator.getInstance(ULocale.getDefault());
        // The skeleton lists fields only. The generator reorders them and adds separators for the
        // default locale, so "MMM d, EEE" can come out in a different order for each language.
        return generator.getBestPattern(skeleton);
    }

    public String formatDate(String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, ULocale.getDefault());
        // Dates are shown in the weather location's time zone
        formatter.setTimeZone(TimeZone.getTimeZone(weatherSource.getTimeZoneId()));

        long ts = isHidden() ? previewTimeSource.getTimeMillis() : timeSource.getCurrentTimeMillis();
        return formatter.format(new Date(ts));
    }

    @Override
    public ComplicationRenderData createItem() {
        ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
        builder.addText(formatDate(getDatePattern("MMM d, EEE")));
        builder.addSpace(2);
        builder.addIcon(icon);
        builder.addSpace(2);
        builder.addText(getTemperatureRange());
        return builder.build();
    }

    @Override
    public String getContentDescription() {
        return formatDate(getDatePattern("MMMM dd, EEEE")) + ". " + super.getContentDescription();
    }
}
