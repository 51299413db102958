// Stand-in for the watch face host library's chosen complication data source. Its data source is
// given by its component (the library's data source info names the same component).
package androidx.wear.watchface.editor;

import android.content.ComponentName;

public class ChosenComplicationDataSource {
    public final int slotId;
    public final ComponentName dataSource;

    public ChosenComplicationDataSource(int slotId, ComponentName dataSource) {
        this.slotId = slotId;
        this.dataSource = dataSource;
    }

    public int getComplicationSlotId() {
        return slotId;
    }

    public ComponentName getComplicationDataSourceInfo() {
        return dataSource;
    }
}
