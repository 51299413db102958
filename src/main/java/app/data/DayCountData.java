package app.data;

import android.content.Context;

import app.drawable.StringIds;

/**
 * The day counter app's count, read from content://app.daycount/current: DAYCOUNT_TITLE and
 * DAYCOUNT_DAY, the days left to the counted day (below 0 once it has gone).
 */
public class DayCountData extends RowModel {
    public static final String AUTHORITY = "app.daycount";

    public DayCountData(Context context) {
        this(context, AUTHORITY);
    }

    DayCountData(Context context, String authority) {
        super(context, authority, "current", DataKey.DAYCOUNT_DAY, DataKey.DAYCOUNT_TITLE);
    }

    public int getDayCount() {
        return intOf(DataKey.DAYCOUNT_DAY, 0);
    }

    public String getTitle() {
        return textOf(DataKey.DAYCOUNT_TITLE);
    }

    /** The title and the days, e.g. "Holiday 3 days left" or "Holiday 2 days gone". */
    public String getDescription() {
        int days = getDayCount();
        return getTitle() + " " + context.getResources().getQuantityString(days < 0
                ? StringIds.compl_value_day_counter_gone : StringIds.compl_value_day_counter_remain,
                Math.abs(days), Math.abs(days));
    }
}
