package app.config;

public interface TableInfoUpdateListener extends BaseListener {

    /**
     * Receives one updated TableInfo under its TableKey.
     */
    void onTableInfoUpdated(final TableKey p0, final TableInfo p1);
}
