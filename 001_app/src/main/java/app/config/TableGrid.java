/*
 * Grid subclass that, while visible and idle, turns a pending lastUpdateTime stamp into one
 * table-info request once the stamp is at least GameConfig.THREE_HUNDRED_LONG ms old.
 */
package app.config;

final class TableGrid extends DataGrid {
	private final TableController controller;

	TableGrid(TableController owner, int[] columnIds, int[] columnWidths) {
		super(columnIds, columnWidths);
		controller = owner;
	}

	static TableController getController(TableGrid thiz) {
		return thiz.controller;
	}

	@Override
	protected final void onIdle(int pointerCount) {
		super.onIdle(pointerCount);

		if (RepaintManager.isVisible(this)) {
			if (controller.lastUpdateTime > 0 && System.currentTimeMillis() - controller.lastUpdateTime >= GameConfig.THREE_HUNDRED_LONG) {
				// Reset first so later idle calls don't repeat the request.
				controller.lastUpdateTime = 0;
				int tableHashCode = controller.selectedHash;
				Table2.logGame(TableController.withLogPrefix("tableHashCode=" + tableHashCode));
				Network.requestTableInfo(new Long(tableHashCode), new TableListener(this));
			}
		}
	}
}
