package app.config;

import java.util.Vector;

/**
 * Renders a list of game tables as four columns: name, match points, bet, and occupied/total
 * places. Subclasses replace the column set by overriding createCell, addColumns and
 * describePlayers together.
 */
public class TournamentRenderer {
  /**
   * Owner font for all created labels.
   */
  protected BitmapFont owner;

  /**
   * Create new renderer with specified owner font.
   * @param owner owner font.
   */
  public TournamentRenderer(BitmapFont owner) {
    this.owner = owner;
  }

  /**
   * Fills every element with -201. A size of 0 gives an empty array, and a negative size throws
   * NegativeArraySizeException.
   */
  public static int[] fillIntArray(int size) {
    int[] ret = new int[size];
    for (int i = 0; i < ret.length; i++) {
      ret[i] = -201;
    }
    return ret;
  }

  /**
   * Создает строку с информацией об игроках за столом.
   * @param state состояние таблицы
   * @return строка с именами игроков.
   */
  public String describePlayers(TableState state) {
    StringBuffer ret = new StringBuffer();
    ret.append("_players: ");
    // An open table reads names from its log places. A closed table reads the seats in tableInfo.
    if (state.isOpen) {
      boolean first = true;
      for (int i = 0; i < state.log.places.size(); i++) {
        Place cell = (Place) state.log.places.elementAt(i);
        String pl = cell.playerName;
        // Places with a null or empty name are skipped.
        if (pl != null && pl.length() > 0) {
          // The first flag keeps the separator off the front, so skipped places leave no stray
          // comma.
          if (!first)
            ret.append(", ");
          ret.append(pl);
          first = false;
        }
      }
    } else {
      // Every seat is written, with a comma after each seat except the last.
      for (int i = 0; i < state.tableInfo.places.length; i++) {
        ret.append(state.tableInfo.places[i].player.name);
        if (i < state.tableInfo.places.length - 1)
          ret.append(", ");
      }
    }
    return ret.toString();
  }

  /**
   * Factory method for cells. Called to create view for cell in
   * specified column.
   * @param table table information
   * @param column desired column
   * @param log assigned log. is null if cell isn't created when table opened.
   * @return new label with cell data.
   */
  public Command2 createCell(TableInfo table, int column, Table2 log) {
    String text = "";
    TextLabel cell = new TextLabel("");
    cell.setFont(owner);
    // Every cell starts with alignment 2. Only the name column keeps it; the others switch to 3.
    cell.setAlign(2);

    // A column outside 0..3 returns a label with empty text.
    switch (column) {
      case 0:
        String tableName = table.name;
        if (Scores.isTournament(table.player))
          tableName += " (_tournament)";
        cell.setText(tableName);
        cell.setPadding(0, 0, 5, 0);
        break;
      case 1:
        Integer matchPoints = Scores.getMatchLength(table.player);
        // Missing, zero or negative match points show "-".
        if (matchPoints != null && matchPoints.intValue() > 0)
          cell.setText("_to " + matchPoints);
        else
          cell.setText("-");
        cell.setAlign(3);
        break;
      case 2:
        String gameType = Scores.getCurrencyType(table.player);
        // A missing bet shows "ERROR". Any currency type other than jm, chips or ordinary leaves
        // the text empty.
        if (gameType.equals("jm") || gameType.equals("chips")) {
          Integer bv = Scores.getStake(table.player);
          text = bv != null ? bv + " " + Table2.currencyLabel(table.player) : "ERROR";
        } else
          if (gameType.equals("ordinary"))
            text = "-";
        cell.setText(text);
        cell.setAlign(3);
        break;
      case 3:
        // With a log, the counts come from the live places; otherwise they come from the table
        // info. For example, 4 places with 1 free shows "3/4".
        int freePlaces = log != null ? log.countFreePlaces() : table.freePlaces.intValue();
        int totalPlaces = log != null ? log.places.size() : table.capacity;
        cell.setText(totalPlaces - freePlaces + "/" + totalPlaces);
        cell.setAlign(3);
        break;
    }
    return cell;
  }

  /**
   * Adds the state of the specified table to the list and its cells to the panel.
   * @param tables list of table states.
   * @param panel data panel: a new row takes the cells, each tagged with its row.
   * @param table table to add.
   */
  public final void addRow(Vector tables, TableWidget panel, TableInfo table) {
    // New rows start closed, so describePlayers reads the seats until the state is opened.
    TableState state = new TableState();
    state.isOpen = false;
    state.tableInfo = table;
    tables.addElement(state);

    int rowWidth = panel.getRowCount();
    panel.newRow();

    // create cell labels - fill colomns with data:

    // table name cell:
    Command2 cell = createCell(table, 0, null);
    // The panel column index passed to place must match the createCell column.
    cell.setTag(rowWidth);
    cell.setFont(owner);
    panel.place(cell, 0, rowWidth);
    // match points:
    cell = createCell(table, 1, null);
    cell.setTag(rowWidth);
    cell.setFont(owner);
    panel.place(cell, 1, rowWidth);
    // bet value:
    cell = createCell(table, 2, null);
    cell.setTag(rowWidth);
    cell.setFont(owner);
    panel.place(cell, 2, rowWidth);
    // and players count:
    cell = createCell(table, 3, null);
    cell.setTag(rowWidth);
    cell.setFont(owner);
    panel.place(cell, 3, rowWidth);
  }

  /**
   * Header indexes 0..3 must follow the same column order as createCell.
   */
  public void addColumns(TableWidget panel) {
    // add all columns:
    TextLabel colName = new TextLabel("_table");
    colName.setAlign(3);
    colName.setPadding(0, 0, 5, 0);
    colName.setFont(owner);
    panel.setHeader(colName, 0);

    TextLabel colMatchPoint = new TextLabel("_match");
    colMatchPoint.setAlign(3);
    colMatchPoint.setFont(owner);
    panel.setHeader(colMatchPoint, 1);

    TextLabel colBetValue = new TextLabel("_bet");
    colBetValue.setAlign(3);
    colBetValue.setFont(owner);
    panel.setHeader(colBetValue, 2);

    TextLabel colPlayers = new TextLabel("_players");
    colPlayers.setAlign(3);
    colPlayers.setFont(owner);
    panel.setHeader(colPlayers, 3);
  }

}
