package app.edge.setup;

import androidx.wear.watchface.complications.data.ComplicationData;

/** Told each time a corner's feeder receives complication data from the host. */
public interface EdgeComplicationFeederListener {
    void onDataChanged(ComplicationData data);
}
