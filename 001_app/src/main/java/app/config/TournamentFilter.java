/*
 * Decides which tournament items the list shows. `filter` walks every item in the model and keeps
 * those whose type equals `tournamentType` and whose level equals `blindLevel`. `filterType` adds
 * a currency limit: 2 keeps only "chips", 1 keeps only "jm", and any other value adds none. For
 * type 1 a jackpot rule also applies. Kept items are then sorted with the model's comparator when
 * it has one. `TournamentListModel` sets the mode fields, and `setCurrencyFilter` reruns the
 * filtering.
 */
package app.config;

public final class TournamentFilter extends ContainerFilter {

  /**
   * Owner container.
   */
  private final TournamentListModel list;

  /**
   * Create new filter.
   * @param list container source to handle.
   */
  public TournamentFilter(TournamentListModel list) {
    super(list);
    this.list = list;
  }

  public int tournamentType;

  /**
   * A value of 2 keeps only jackpot sit-and-go items; any other value keeps only non-jackpot ones.
   */
  int jackpotMode;

  int blindLevel;

  private int filterType;

  /**
   * Filter container data items using specified filter string.
   * @param filter filter string, can be null.
   */
  @Override
  public final FilterResult filter(String filter) {
    int all = list.allItems.size();
    ObjectList suitable = new ObjectList(all);
    Command2 needScroll = null;
    boolean foundNeedScroll = false;
    for (int i = 0; i < all; i++) {
      boolean add = false;
      TournamentItem entry = (TournamentItem) list.getEntry(i);
      TournamentData descr = entry.tournament;
      String currencyType = TournamentUtil.getCurrencyType(descr.info);
      switch (filterType) {
        case 2:
          if ("chips".equals(currencyType)) {
            if (descr.info.type == tournamentType && descr.info.level.intValue() == blindLevel) {
              if (tournamentType == 1) {
                SessionParameter param = TournamentUtil.getParameter(descr, "sngjackpottournament");
                // An item counts as a jackpot only when the parameter exists with a non-null true
                // value. Example: `jackpotMode` 2 with a non-jackpot item leaves `add` false.
                boolean isJackpot = (param != null && param.value.boolValue != null && param.value.boolValue.booleanValue());
                add = (jackpotMode == 2 && isJackpot);
                if (jackpotMode != 2 && !isJackpot) {
                  add = true;
                }
              }
              else {
                add = true;
              }
            }
          }
          break;
        default:
          // Java matches case labels by value, so this default sits between cases 2 and 1 without
          // changing which branch runs.
          if (descr.info.type == tournamentType && descr.info.level.intValue() == blindLevel) {
            if (tournamentType == 1) {
              SessionParameter param = TournamentUtil.getParameter(descr, "sngjackpottournament");
              boolean isJackpot = (param != null && param.value.boolValue != null && param.value.boolValue.booleanValue());
              add = (jackpotMode == 2 && isJackpot);
              if (jackpotMode != 2 && !isJackpot) {
                add = true;
              }
            }
            else {
              add = true;
            }
          }
          break;
        case 1:
          if ("jm".equals(currencyType)) {
            if (descr.info.type == tournamentType && descr.info.level.intValue() == blindLevel) {
              if (tournamentType == 1) {
                SessionParameter param = TournamentUtil.getParameter(descr, "sngjackpottournament");
                boolean isJackpot = (param != null && param.value.boolValue != null && param.value.boolValue.booleanValue());
                add = (jackpotMode == 2 && isJackpot);
                if (jackpotMode != 2 && !isJackpot) {
                  add = true;
                }
              }
              else {
                add = true;
              }
            }
          }
          break;
      }
      if (add) {
        suitable.add(entry);
      }
      else {
        // Remembers the first rejected item whose view carries flag 512; the list scrolls to it
        // after the loop.
        if (!foundNeedScroll && entry.getView().hasFlag(512)) {
          foundNeedScroll = true;
          needScroll = entry.getView();
        }
      }
    }

    if (foundNeedScroll) {
      SettingsStore.scrollTo(needScroll);
    }

    // return new filter result:
    int count = suitable.size();
    // Copies the kept items into an array, sorts the first `count` of them with the comparator,
    // and writes them back in sorted order.
    if (list.items != null) {
      Object[] tmp = new Object[count];
      suitable.copyInto(tmp);
      MathUtil.sort(tmp, list.items, count);
      for (int i = 0; i < count; i++)
        suitable.set(tmp[i], i);
    }
    FilterResult ret = new FilterResult();
    ret.items = suitable;
    ret.count = count;
    return ret;
  }

  public final void setCurrencyFilter(int filterType) {
    // The list is refiltered only when the value actually changes.
    if (this.filterType != filterType) {
      this.filterType = filterType;
      update(null);
    }
  }
}
