/*
 * Keeps a filtered, sorted list of table infos in step with a scrollable DataGrid, one grid row
 * per table. Tables enter through the constructor or updateRow, which test them with matchesFilter
 * and place them with TableRowBuilder.positionFor; removals go through removeRow. Row and grid
 * edits are made while holding RepaintManager.getLock(). Selecting a row clears the hint and
 * stamps lastUpdateTime, which TableGrid.onIdle later turns into a table-info request; the reply
 * comes back through updateHintFrom.
 */
package app.config;

import java.util.Vector;

public final class TableController implements EventListener2 {
	public DataGrid grid;
	public boolean active;
	/**
	 * Sorted in positionFor order; entry i matches grid data row i.
	 */
	private Vector rows;
	private HintListener hintListener;
	private TableRowBuilder rowBuilder;
	public boolean requireStake, requireFull;
	public boolean hintVisible = false;

	public String filterKey;
	public Object filterValue;

	/**
	 * Table id of the selected row, as its int tag; -1 until the first selection event.
	 */
	int selectedHash = -1;
	private String hint = "";
	/**
	 * Zero means no pending info request; otherwise it is the time from which TableGrid.onIdle
	 * measures the delay before requesting.
	 */
	long lastUpdateTime = 0;

	public TableController(Vector info, boolean requireStake, boolean requireFull, String filterKey, Object filterVal, HintListener hintListener, boolean active) {
		this.requireStake = requireStake;
		this.requireFull = requireFull;
		this.filterKey = filterKey;
		filterValue = filterVal;
		this.hintListener = hintListener;
		// Runs while rows is still null, so an inactive start skips the clearing loop.
		setActive(active);
		rows = new Vector();

		// The builder must exist before createGrid, which asks it for column ids and headers.
		rowBuilder = new GameRowBuilder(this);

		createGrid();

		if (info != null) {
			for (int i = 0; i < info.size(); i++) {
				TableInfo ti = (TableInfo) info.elementAt(i);
				if (rowBuilder.matchesFilter(ti)) {
					addRow(ti);
				}
			}
		}

		ScreenUpdater.refresh();
	}

	static String withLogPrefix(String text) {
		return "[GLData] " + text;
	}

	private void removeRow(int at) {
		synchronized (RepaintManager.getLock()) {
			Table2.logGame(withLogPrefix("=============> removing table " + at));

			rows.removeElementAt(at);
			grid.removeRow(at);

			// Rows from the removed index onward have shifted up by one, so each is refreshed.
			for (int i = at; i < grid.getRowCount(); i++) {
				GridUpdater.refreshCell(grid, i);
			}

			if (rows.size() == 0) {
				updateHintFrom(null);
			}
		}
	}

	private void buildRow(int at, TableInfo info) {

		Table2.logGame(withLogPrefix("Building row content: " + at));

		for (int i = 0; i < grid.getColumnCount(); i++) {
			Command2 cell = rowBuilder.createCell(info, i);
			// The tag ties each cell back to its table; handleEvent and findTableInfo look tables
			// up by it.
			cell.setTag((int) info.id.longValue());
			grid.place(cell, i, at);
			grid.setCellLayout(i, at, rowBuilder.getColumnId(i), 0, rowBuilder.getColumnWidth(i), 0);
		}
	}
	private int indexOfHashCode(long hashCode) {

		synchronized (RepaintManager.getLock()) {
			for (int i = 0; i < rows.size(); i++) {
				TableInfo ti = (TableInfo) rows.elementAt(i);
				if (ti.id.longValue() == hashCode) {
					return i;
				}
			}
			return -1;
		}
	}

	private DataGrid createGrid() {
		// rows is empty at this point, so the array is empty and data rows are added later by
		// addRow.
		grid = new TableGrid(this, rowBuilder.getColumnIds(), TableRowBuilder.newUnsetArray(rows.size()));
		grid.initialize();
		grid.setScrollable(true);
		grid.setWidth(ScreenManager.getScreenWidth());
		grid.initializeHeader();

		grid.setBackgroundColor(AppConfig.DEFAULT_BG_COLOR);
		grid.initializeBody();

		grid.listener = this;

		for (int i = 0; i < grid.getColumnCount(); i++) {
			grid.setHeader(rowBuilder.createHeader(i), i);

			grid.setColumnLayout(i, rowBuilder.getColumnId(i), 0, rowBuilder.getColumnWidth(i), 0);

			grid.getColumn(i).setBackground(GameConfig.RED_PALETTE);

			for (int j = 0; j < grid.getRowCount(); j++) {
				grid.setCellLayout(i, j, rowBuilder.getColumnId(i), 0, rowBuilder.getColumnWidth(i), 0);
			}
		}
		GridUpdater.refreshGrid(grid);
		grid.setFocusable(true);
		grid.layout();
		grid.setEnabled(true);


		return grid;
	}
	private void addRow(TableInfo tableInfo) {
		synchronized (RepaintManager.getLock()) {

			int at = TableRowBuilder.positionFor(rows, tableInfo);
			rows.insertElementAt(tableInfo, at);

			// model row 0 holds the header, so data rows are shifted by one
			grid.model.insertRow(at + 1, -201);

			Table2.logGame(withLogPrefix("==================> added row " + at));
			buildRow(at, tableInfo);
			GridUpdater.refreshGrid(grid);
			updateHint();
		}
	}

	final TableInfo findTableInfo(long hashCode) {
		synchronized (RepaintManager.getLock()) {
			for (int i = 0; i < rows.size(); i++) {
				TableInfo ti = (TableInfo) rows.elementAt(i);
				// Compares only the low 32 bits, matching the int tags set in buildRow.
				if ((int) ti.id.longValue() == (int) hashCode) {
					return ti;
				}
			}
		}
		Table2.logGame(withLogPrefix("Can't find table info with hashCode " + hashCode));

		return null;
	}

	public final void updateHint() {
		if (hintVisible) {
			hintListener.onHintChanged(hint);
		}
	}

	@Override
	public final void handleEvent(int id, Command2 w, Command2 sender) {
		switch (id) {
			case 10:
				// Event 10 opens the table whose cell sent it; a tag with no row passes null.
				ErrorHandler.openTable(findTableInfo(sender.getTag()), true);
				break;
			case 11:
				// Event 11 acts only on a change of selection, and it restarts the delayed info
				// request.
				if (sender.getTag() != selectedHash) {
					selectedHash = sender.getTag();
					updateHintFrom(null);
					lastUpdateTime = System.currentTimeMillis();
				}
				break;
		}
	}

	public final void removeTable(TableInfo info) {
		synchronized (RepaintManager.getLock()) {
			int index = rows.indexOf(info);
			if (index != AppConfig.NO_INDEX) {
				removeRow(index);
			}
		}
	}

	public final void setActive(boolean isActive) {
		active = isActive;
		if (!active) {
			if (rows != null) {
				synchronized (RepaintManager.getLock()) {
					// Deactivating clears every row.
					while (rows.size() > 0) {
						removeRow(0);
					}
				}
			}
		}
	}

	public final int getGameKindId() {
		try {
			return AppConfig.fontSize;
		} catch (Throwable t) {
			Table2.logGameWarning(withLogPrefix("Error obtaining gameKindId: cN = " + filterKey + " cV = " + filterValue + " error: " + t.toString()));
		}
		return 0;
	}

	public final void updateRow(TableInfo info) {
		synchronized (RepaintManager.getLock()) {
			int index = indexOfHashCode(info.id.longValue());

			// Unknown tables are added only if they pass the filter; known ones are repositioned
			// or dropped.
			if (index == AppConfig.NO_INDEX) {
				if (rowBuilder.matchesFilter(info)) {
					addRow(info);
				}
			} else {
				if (rowBuilder.matchesFilter(info)) {

					// The entry is taken out before positionFor runs so it is not compared with
					// its own old copy.
					rows.removeElementAt(index);

					int at = TableRowBuilder.positionFor(rows, info);
					rows.insertElementAt(info, at);


					// Cells are rebuilt at the old index; the block below then moves that model
					// row to its new place.
					buildRow(index, info);

					if (at != index) {
						// move the row's cells inside the grid model too; model row 0 is the header
						GridModel m = grid.model;
						int from = index + 1;
						int to = at + 1;
						if (from != to) {
							GridData iv = m.data;
							int size = m.layout.columnCount;
							Object[] mps = null;
							int ifrom = from * size;
							int ito = to * size;
							if (size > 0) {
								mps = new Object[size];

								// Each removeAt at ifrom shifts the next cell into ifrom, so size
								// removals lift the whole row, and reinserting in reverse at ito
								// keeps the column order. Example: with size 3, moving data row 1
								// to data row 3 takes model cells 6 to 8 and inserts them at 12,
								// which leaves the row at model row 4.
								for (int j = 0; j < size; j++) {
									mps[j] = (iv.cells).get(ifrom);
									(iv.cells).removeAt(ifrom);
								}
								for (int j = size - 1; j >= 0; j--) {
									(iv.cells).insertAt(mps[j], ito);
								}

								iv.refresh();
							}
							m.refresh();
							m.notifyChanged();
						}
						// Every row between the old and new positions has changed, so each is
						// refreshed.
						int start = Draw.rangeStart(index, at);
						int end = Draw.rangeEnd(index, at);
						for (int i = start; i <= end; i++) {
							GridUpdater.refreshCell(grid, i);
						}

					}
					if (info.id.longValue() == selectedHash) {
						// Pushing the stamp back by the full delay makes the next onIdle request
						// fresh info for the selected table at once.
						lastUpdateTime = System.currentTimeMillis() - GameConfig.THREE_HUNDRED_LONG;
					}
				} else {
					removeRow(index);
				}
			}
		}
	}

	/**
	 * A null table clears the hint to empty; nothing changes while the hint is hidden.
	 */
	final void updateHintFrom(TableInfo tableInfo) {
		if (hintVisible) {
			String item1 = "";

			if (tableInfo != null) {
				item1 = rowBuilder.getHint(tableInfo);
				Table2.logGame(withLogPrefix("Updating hint from table hash code " + tableInfo.id));
			}

			Table2.logGame(withLogPrefix("set label: " + item1));
			hint = item1;

			updateHint();
		} else {
			Table2.logGame(withLogPrefix("Can't update hint of invisible tab!"));
		}
	}
}
