package app.config;

/** What a table list or update is: kind 1 tables listed or changed, 2 tables removed. */
public final class TableKey {
    public int kind;
}
