package app.edge.setup;

import c.b0.e.CanvasComplicationFactory;
import c.b0.e.l;
import c.b0.e.p0;

/** The host's factory of an edge slot's canvas complication: a feeder for the slot id. */
public class FeederFactory implements CanvasComplicationFactory {
    public final int id;

    public FeederFactory(int id) {
        this.id = id;
    }

    @Override
    public l create(p0 watchState, Runnable invalidateCallback) {
        return new EdgeComplicationFeeder(id, false);
    }
}
