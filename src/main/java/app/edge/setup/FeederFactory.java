package app.edge.setup;

import androidx.wear.watchface.CanvasComplication;
import androidx.wear.watchface.CanvasComplicationFactory;
import androidx.wear.watchface.WatchState;

/** The host's factory of an edge slot's canvas complication: a feeder for the slot id. */
public class FeederFactory implements CanvasComplicationFactory {
    public final int id;

    public FeederFactory(int id) {
        this.id = id;
    }

    @Override
    public CanvasComplication create(WatchState watchState, Runnable invalidateCallback) {
        return new EdgeComplicationFeeder(id, false);
    }
}
