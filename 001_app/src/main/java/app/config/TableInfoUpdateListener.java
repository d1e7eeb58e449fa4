/*
 * Callback interface that receives one updated TableInfo for a TableKey through
 * onTableInfoUpdated.
 */
package app.config;

public interface TableInfoUpdateListener extends ServiceListener {

    void onTableInfoUpdated(final TableKey p0, final TableInfo p1);
}
