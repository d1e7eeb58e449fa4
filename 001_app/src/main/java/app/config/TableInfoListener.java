/*
 * Callback interface that receives a TableKey, an array of TableInfo and a Long through
 * onTableInfo.
 */
package app.config;

public interface TableInfoListener extends ServiceListener {

    void onTableInfo(final TableKey p0, final TableInfo[] p1, final Long p2);
}
