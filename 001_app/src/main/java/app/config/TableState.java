/*
 * Plain holder for a table's open flag, its info and a Table2 log.
 */
package app.config;

public final class TableState {
	public boolean isOpen;
	public TableInfo tableInfo;
	public Table2 log;
}
