// Stand-in for the watch face host library's default complication data source policy.
package androidx.wear.watchface.complications;

public class DefaultComplicationDataSourcePolicy {
    public final int systemDataSource;

    public DefaultComplicationDataSourcePolicy(int systemDataSource) {
        this.systemDataSource = systemDataSource;
    }
}
