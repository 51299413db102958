package app.edge.setup;

/** Told each time a corner's feeder receives complication data from the host. */
public interface EdgeComplicationFeederListener {
    void onDataChanged(c.b0.e.s0.h.a data);
}
