package app.config;

import java.util.Vector;

/**
 * Data и обработчик одной таблицы турниров.
 */
public final class TournamentsListData implements EventListener2, FocusListener {

  public boolean active;

  public boolean ready = false;

  /**
   * Source tournament list.
   */
  public TournamentListModel model;

  /**
   * Отображатель таблицы турниров.
   */
  public TournamentsScreen view;

  private TournamentCellFactory renderer;

  /**
   * Панель с содержимым этой таблицы.
   */
  public GridLayout panel;

  private int lastState = AppConfig.NO_VALUE;

  private int displayMode = AppConfig.NO_VALUE;

  private long lastUpdate = 0L;

  /**
   * Создает экземпляр данных и интерфейса по ним.
   * @param tournaments массив
   * @param displayMode
   * @param view отображатель таблицы турниров.
   * @param active
   */
  public TournamentsListData(Vector tournaments, int displayMode, TournamentsScreen view, boolean active) {
    this.displayMode = displayMode;
    this.view = view;
    // The model is still null here, so setActive only records the flag and clears nothing.
    setActive(active);

    // creates and initializes structures:
    final int filterType = this.view.currencyFilter;
    final int size = this.view.cacheSize;
    final TournamentComparator comparator = new TournamentComparator();
    this.model = new TournamentListModel(filterType, this.displayMode, comparator);
    // The renderer must exist before buildPanel, which reads its widths and headers.
    renderer = TournamentsScreen.createRenderer(this);

    // The outer grid holds the header panel in row 0 and the list in row 1. The y++ keeps that
    // order.
    this.panel = new GridLayout(new int[] { -200 }, new int[] { -201, -200 }, true, true);
    int y = 0;
    this.panel.setCell(buildPanel(), 0, y++);

    // Create list view to show all table data:
    ListWidget list = new ListWidget(new ListAdapter(model));
    list.setBackground(GameConfig.BLUE_PALETTE_3);
    this.panel.setCell(list, 0, y++);
    this.panel.stretch = false;
    // Tournaments are added only after the list exists. Each one refilters and notifies the view.
    // A null vector adds nothing.
    if (tournaments != null) {
      for (int i = 0; i < tournaments.size(); i++) {
        TournamentData data = (TournamentData) tournaments.elementAt(i);
        addTournament(data);
      }
    }
  }

  /**
   * The blind level used for filtering is the selected index of the first toolbar.
   */
  public static int getCurrentType() {
    return ErrorHandler.toolbars[0].selectedIndex;
  }

  private static void log(String m) {
    Table2.logGame("[TLData] " + m);
  }

  private GridLayout buildPanel() {
    // alignX gives the column widths, and its length sets the header count. Each call returns a
    // new array.
    final GridLayout panel = new GridLayout(renderer.alignX(), new int[] { -201 });
    panel.setOptimized(false);
    panel.setBackground(GameConfig.RED_PALETTE);
    GridLayout.setBorderColors(panel, GameConfig.TWO_6, GameConfig.TWO_7, GameConfig.TWO_8, GameConfig.TWO_9);

    // header cells:
    int length = renderer.alignX().length;
    for (int i = 0; i < length; i++) {
      // Icon columns get a null header from create.
      panel.setCell(renderer.create(i), i, 0);
    }
    return panel;
  }

  public final void setDisplayMode(int type) {
    final TournamentFilter f = model.filter;
    // The type is the currency filter. A refilter runs only when it changes.
    f.setCurrencyFilter(type);
  }

  /**
   * Обработчик событий от панелек таблицы /заголовка таблицы.
   */
  @Override
  public final void handleEvent(int eventType, Command2 caller, Command2 target) {
    switch (eventType) {
      case 10: {
        target.getState();
        break;
      }
      case 11: {
        // Records the state and time only when the state differs from the last one seen.
        if (target.getState() != lastState) {
          lastState = target.getState();
          lastUpdate = System.currentTimeMillis();
        }
        break;
      }
    }
  }

  @Override
  public final void onSelect(Command2 source) {
    TournamentItem w = model.findCell(source);
    TournamentData p = w.tournament;
    // The description shows the prize pool of the selected tournament.
    view.setDescription(TournamentCellFactory.prizePoolText(p));
  }

  @Override
  public final void onFocusGained(Command2 widget) {
  }

  @Override
  public final void onFocusLost(Command2 source) {
  }

  /**
   * Добавляет один турнир в список.
   */
  public final void addTournament(TournamentData tour) {
    // Items are added under the shared SettingsStore lock. The refilter decides whether the new
    // row shows.
    synchronized (SettingsStore.getLock()) {
      log("TournamentsListData.addTournament()");

      TournamentItem t = new TournamentItem(tour, renderer);
      t.getView().setListener(this);

      model.add(t);
      // filter model to see new row:
      model.filter.update(null);
      view.onTournamentAdded();
    }
  }

  /**
   * Puts the prize pool into the tournament and refreshes the description if its cell is selected.
   *
   * @param tour
   * @param prize
   */
  public final void updatePrizePool(TournamentData tour, Long prize) {
    // A null tour is ignored. The prize is always stored, but the description is redrawn only when
    // the selected item holds this same instance.
    if (tour != null) {
      tour.info.prizePool = prize;
    }
    else {
      return;
    }
    TournamentItem item = getSelectedItem();
    // update description if we see any update
    if (item != null && item.tournament == tour) {
      view.setDescription(TournamentCellFactory.prizePoolText(tour));
    }
  }

  /** The list's selected row, or null when the list has none. */
  final TournamentItem getSelectedItem() {
    Command2 s = ((ListWidget) panel.getCell(0, 1)).getSelectedItem();
    return s != null ? model.findCell(s) : null;
  }

  public final void setActive(boolean b) {
    active = b;
    // Deactivating clears every item under the lock. Reactivating does not restore them.
    if (!active && model != null) {
      synchronized (SettingsStore.getLock()) {
        model.clear();
      }
    }
  }

  /**
   * Удаляет один турнир из списка.
   */
  public final void removeTournament(TournamentData td) {
    synchronized (SettingsStore.getLock()) {
      Bid tour = td.info;
      long id = tour.id;
      log("TournamentsListData.removeTournament()" + id);
      // find item in source list and remove it too:
      synchronized (SettingsStore.getLock()) {
        // Searches every item, by id, so a tournament the filter hides goes too.
        int len = model.allItems.size();
        for (int i = 0; i < len; i++) {
          TournamentItem item = (TournamentItem) model.getEntry(i);
          if (item.tournament.info.id == id) {
            // Returns right after the first removal, so the length read before the loop is not
            // used once the list shrinks.
            model.remove(item);
            model.filter.update(null);
            view.onTournamentRemoved();
            log("TournamentsListData.removeTournament(OK)");
            // Clears the description once no rows are visible.
            if (model.visibleItems.size() == 0) {
              view.setDescription("");
            }
            return;
          }
        }
      }
      log("TournamentsListData.removeTournament(NOT FOUND)");
    }
  }
}
