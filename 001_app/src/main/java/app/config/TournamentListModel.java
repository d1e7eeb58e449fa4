/*
 * Holds the tournament items and owns the `TournamentFilter` that picks the visible ones, setting
 * its mode fields at construction. `getItem` colours rows alternately as they are fetched.
 * `findCell` maps a row view back to its item.
 */
package app.config;

public final class TournamentListModel extends ItemContainer {

  ValueComparator items;

  public TournamentFilter filter;

  public TournamentListModel(int filterType, int jackpotMode, ValueComparator items) {
    this.items = items;
    filter = new TournamentFilter(this);
    filter.setCurrencyFilter(filterType);
    filter.jackpotMode = jackpotMode;
    // `jackpotMode` 1 selects type 2, and 2 or 3 select type 1. Any other value leaves
    // `tournamentType` at 0.
    switch (filter.jackpotMode) {
      case 1:
        filter.tournamentType = 2;
        break;
      case 2:
      case 3:
        filter.tournamentType = 1;
        break;
      default:
        break;
    }
    // Runs again because the update inside `setCurrencyFilter` ran before the jackpot fields were
    // set.
    filter.update(null);
    int currTournamentsType = TournamentsListData.getCurrentType();
    // The blind level comes from the first toolbar's selection; a second pass runs only when it
    // differs.
    if (filter.blindLevel != currTournamentsType) {
      filter.blindLevel = currTournamentsType;
      filter.update(null);
    }
  }

  @Override
  public final Command2 getItem(int index) {
    TournamentItem model = (TournamentItem) getObject(index);
    // Odd rows get palette 1 and even rows palette 2.
    model.getView().setBackground(((index & 1) != 0) ? GameConfig.BLUE_PALETTE_1 : GameConfig.BLUE_PALETTE_2);
    return model.getView();
  }

  /**
   * Compares visible row views by identity and returns null when none matches. Each `getItem` call
   * also recolours the row it returns.
   */
  public final TournamentItem findCell(Command2 cell) {
    TournamentItem ret = null;
    int len = visibleItems.size();
    for (int i = 0; i < len; i++) {
      Command2 model = getItem(i);
      if (model == cell) {
        ret = (TournamentItem) getObject(i);
        break;
      }
    }
    return ret;
  }

  @Override
  public final ListFilter getListView() {
    return filter;
  }

  @Override
  public final Command2 getItemView(int index) {
    TournamentItem model = (TournamentItem) getEntry(index);
    return model.getView();
  }
}
