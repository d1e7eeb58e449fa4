/*
 * Receives the reply to TableGrid's info request and passes the updated table to the controller's
 * hint, or schedules a retry after a rejection.
 */
package app.config;

final class TableListener implements TableInfoUpdateListener {
	private final TableGrid owner;

	TableListener(TableGrid owner) {
		this.owner = owner;
	}

	@Override
	public final void onRequestAccepted(Class cls) {
	}

	@Override
	public final void onRequestRejected(Class cls, boolean isEntering) {
		// A future stamp makes onIdle retry ONE_THOUSAND_LONG ms after the rejection instead of
		// after the usual delay.
		TableGrid.getController(owner).lastUpdateTime = System.currentTimeMillis() + (GameConfig.ONE_THOUSAND_LONG - GameConfig.THREE_HUNDRED_LONG);
	}

	@Override
	public final void onTableInfoUpdated(TableKey update, TableInfo owner) {
		if (update.kind == 1) {
			synchronized (RepaintManager.getLock()) {
				TableInfo old = TableGrid.getController(this.owner).findTableInfo(owner.id.longValue());

				// Keeps the known player data when the update lacks it.
				if (old != null && old.player != null && owner.player == null) {
					owner.player = old.player;
				}
				TableGrid.getController(this.owner).updateHintFrom(owner);
			}
		}
	}
}
