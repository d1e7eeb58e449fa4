/*
 * Renders the rows of a table list in four columns: name, bet or rating, time control and occupied
 * seats. `describePlayers` builds a one-line summary: player names first, then optional settings
 * read from `tableInfo.player`, then session settings when the game type is "command".
 * `createCell` fills one label per column index 0 to 3 in the owner font. `addColumns` places
 * headers at those same indices, so the two must be changed together.
 */
package app.config;

public final class CompactRenderer extends TournamentRenderer {

  public CompactRenderer(BitmapFont owner) {
    super(owner);
    this.owner = owner;
  }

  /**
   * Skips seats with no player or an empty name, but dereferences every `places[i]`. The owner's
   * name is wrapped in brackets and a score follows after a space. Each entry ends with a space,
   * which the final trim removes. Example: owner Ann with score 5, an empty seat, then Bob gives
   * "_players: [Ann] 5 Bob".
   */
  private static String buildPlayerNames(TableInfo tableInfo) {
    StringBuffer sb = new StringBuffer();
    int count = 0;
    for (int i = 0; i < tableInfo.places.length; i++) {
      UserInfo pi = tableInfo.places[i].player;
      if (pi != null && pi.name != null && pi.name.length() > 0) {
        if (pi.name.equals(tableInfo.owner)) {
          sb.append('[');
          sb.append(pi.name);
          sb.append(']');
        }
        else
          sb.append(pi.name);

        if (pi.score != null) {
          sb.append(' ');
          sb.append(pi.score);
        }
        sb.append(" ");
        count++;
      }
    }
    // With no named player the result is "_empty" instead of an empty player list.
    String players = count == 0 ? "_empty" : "_players: " + sb.toString().trim();
    return players;
  }

  @Override
  public final String describePlayers(TableState state) {
    // An open table reads its info from the log rather than from the state's own copy.
    TableInfo tableInfo = state.tableInfo;
    if (state.isOpen)
      tableInfo = state.log.tableInfo;
    StringBuffer sb = new StringBuffer(buildPlayerNames(tableInfo));
    // Each integer setting is appended as "; _key: value" only when present; a null leaves no
    // segment.
    Integer minPlayers = Scores.getIntParam(tableInfo.player, "minplayers");
    if (minPlayers != null)
      sb.append("; _minplayers: " + minPlayers);
    Integer maxPlayers = Scores.getIntParam(tableInfo.player, "maxplayers");
    if (maxPlayers != null)
      sb.append("; _maxplayers: " + maxPlayers);
    // Boolean settings map to _yes or _no, and a null omits the whole segment.
    Boolean points1001 = Scores.getBoolParam(tableInfo.player, "1001points");
    if (points1001 != null)
      if (points1001.booleanValue())
        sb.append("; _c1001: _yes");
      else
        sb.append("; _c1001: _no");
    Boolean redealing = Scores.getBoolParam(tableInfo.player, "redealing");
    if (redealing != null)
      if (redealing.booleanValue())
        sb.append("; _credealing: _yes");
      else
        sb.append("; _credealing: _no");
    Boolean goldset = Scores.getBoolParam(tableInfo.player, "goldset");
    if (goldset != null)
      if (goldset.booleanValue())
        sb.append("; _cgoldset: _yes");
      else
        sb.append("; _cgoldset: _no");

    // add session-prams:
    if (ErrorHandler.gameType.equals("command")) {
      // A match length of null or 0 prints "-". Otherwise, for example with length 7, the result
      // gets "; _match _to 7" followed by the time segment.
      sb.append("; _match ");
      Integer matchPoint = Scores.getMatchLength(tableInfo.player);
      if (matchPoint != null && matchPoint.intValue() != 0)
        sb.append("_to " + matchPoint);
      else
        sb.append("-");
      sb.append("; _time ");
      sb.append(Scores.getTimeLabel(tableInfo.player));
    }

    return sb.toString();
  }

  @Override
  public final Command2 createCell(TableInfo tableInfo, int column, Table2 log) {
    String text = "";
    TextLabel cell = new TextLabel("");
    cell.setFont(owner);
    // This is the default alignment; columns 1 to 3 switch to 3. A column outside 0 to 3 returns
    // this empty label.
    cell.setAlign(2);

    String gameType;
    switch (column) {
      case 0:
        String tableName = tableInfo.name;
        if (Scores.isTournament(tableInfo.player))
          tableName += " (_tournament)";
        cell.setText(tableName);
        cell.setPadding(0, 0, 5, 0);
        break;
      case 1:

        // The currency type chooses the value. "rating" shows the rating; "jm" or "chips" shows
        // the stake; "ordinary" shows "-". Any other type leaves the text empty, and a missing
        // number shows "ERROR".
        gameType = Scores.getCurrencyType(tableInfo.player);
        if (gameType.equals("rating")) {
          Integer ret = Scores.getRating(tableInfo.player);
          text = ret != null ? ret.toString() : "ERROR";
        }
        else
          if (gameType.equals("jm") || gameType.equals("chips")) {
            Integer ret = Scores.getStake(tableInfo.player);
            text = ret != null ? ret.toString() : "ERROR";
          }
          else
            if (gameType.equals("ordinary"))
              text = "-";

        cell.setText(text);
        cell.setAlign(3);
        break;
      case 2:
        text = Scores.getTimeLabel(tableInfo.player);
        cell.setText(text);
        cell.setAlign(3);
        break;
      case 3:
        // Uses the live log's counts when a log is given, otherwise the table info. For example, 4
        // places with 1 free shows "3/4".
        int freePlaces = log != null ? log.countFreePlaces() : tableInfo.freePlaces.intValue();
        int totalPlaces = log != null ? log.places.size() : tableInfo.capacity;
        cell.setText(totalPlaces - freePlaces + "/" + totalPlaces);
        cell.setAlign(3);
        break;
    }
    return cell;
  }

  @Override
  public final void addColumns(TableWidget panel) {
    // add all columns:
    TextLabel colName = new TextLabel("_table");
    colName.setAlign(3);
    colName.setPadding(0, 0, 5, 0);
    colName.setFont(owner);
    // Header indices match `createCell`: 1 holds the bet and 2 the time control.
    panel.setHeader(colName, 0);

    TextLabel colBetValue = new TextLabel("_bet");
    colBetValue.setAlign(3);
    colBetValue.setFont(owner);
    panel.setHeader(colBetValue, 1);

    TextLabel colTimeControl = new TextLabel("_controltime");
    colTimeControl.setAlign(3);
    colTimeControl.setFont(owner);
    panel.setHeader(colTimeControl, 2);

    TextLabel colPlayers = new TextLabel("_players");
    colPlayers.setAlign(3);
    colPlayers.setFont(owner);
    panel.setHeader(colPlayers, 3);
  }

}
