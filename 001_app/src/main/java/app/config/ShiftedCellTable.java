/*
 * Remaps column indices onto `TournamentCellFactory` so that its start-time column (1) is dropped.
 * The parent's columns 2 to 5 appear here as 1 to 4.
 */
package app.config;

public final class ShiftedCellTable extends TournamentCellFactory {

  public ShiftedCellTable(TournamentsListData owner) {
    super(owner);
  }

  @Override
  public final Command2 create(int column) {
    // Header indices other than 1 to 3 yield null, so columns 0 and 4 have no header.
    Command2 w = null;
    switch (column) {
      case 1:
        // skips the start time column of the super class:
        w = super.create(2);
        break;
      case 2:
        w = super.create(3);
        break;
      case 3:
        w = super.create(4);
        break;
    }
    return w;
  }

  @Override
  public final Command2 create(TournamentData desc, int column) {
    Command2 cell = null;
    
    switch (column) {
      case 0:
        cell = super.create(desc, 0);
        break;
      case 1:
        cell = super.create(desc, 2);
        break;
      case 2:
        cell = super.create(desc, 3);
        break;
      case 3:
        cell = super.create(desc, 4);
        break;
      case 4:
        cell = super.create(desc, 5);
        break;
    }
    return cell;
  }

  @Override
  public final int[] alignX() {
    // Five widths, one per remapped column; the icon columns at both ends take `lineHeight`.
    return new int[] { lineHeight, -50, -28, -200, lineHeight };
  }
}
