/*
 * Builds header labels and row cells for the tournament list in six columns: state icon, start
 * time, name, buy-in, players and game-type icon. `create(int)` gives headers and
 * `create(TournamentData, int)` gives cells. `alignX` gives the column widths, and its length sets
 * how many header cells the panel builder asks for. `lineHeight` comes from the height of the
 * `GAME_ICON_5` image and sizes the first and last columns.
 */
package app.config;

public class TournamentCellFactory {
  /**
   * One buffer is shared by all callers; `prizePoolText` locks on it so that concurrent calls
   * cannot interleave their text.
   */
  private static StringBuffer buffer = new StringBuffer();
  
  private TournamentsListData list;
  protected int[] columnWidths;
  protected int[] columnOffsets;
  /**
   * Row height in pixels.
   */
  public int lineHeight;

  private Banner2 font;

  public TournamentCellFactory(TournamentsListData owner) {
    this.list = owner;
    font = FontFactory.getImage(DisplayType.GAME_ICON_5);
    lineHeight = font.getHeight();
    columnWidths = new int[] { 0, 0, 0, 0, 0, 0 };
    columnOffsets = new int[] { 0, 0, 0, 0, 0, 0 };
  }

  /**
   * Example: pool 500 and guaranteed 1000 give "_prizepool 500" plus the currency name, then "
   * (1000" plus the currency name and " _guaranteed)". A null pool leaves only the label, and a
   * guarantee of 0 or less is omitted.
   */
  public static String prizePoolText(TournamentData p) {
    synchronized (buffer) {
      // The buffer is reused, so it is emptied before each build.
      buffer.setLength(0);
      
      Long prizePool = p.info.prizePool;
      
      buffer.append("_prizepool ");
      if (prizePool != null) {
        buffer.append(prizePool).append(TournamentUtil.getCurrencyName(p.info));
      }

      long guaranteed = TournamentUtil.getGuaranteed(p);
      if (guaranteed > 0) {
        buffer.append(" (").append(guaranteed).append(TournamentUtil.getCurrencyName(p.info)).append(" _guaranteed)");
      }
      
      // `toString` copies the text while the lock is still held, before another caller can reset
      // the buffer.
      return buffer.toString();
    }
  }

  private static TextLabel newLabel(BitmapFont f, String text) {
    TextLabel cell = new TextLabel(text);
    cell.setFont(f);
    return cell;
  }

  /**
   * Only columns 1 to 4 get a header; the icon columns 0 and 5 return null.
   */
  public Command2 create(int column) {
    TextLabel label = null;
    BitmapFont f = FontFactory.getFont(ChipIds.LIST_FONT);
    
    switch (column) {
      // start time:
      case 1:
        label = newLabel(f, "_start");
        break;
        // game name:
      case 2:
        label = newLabel(f, "_name");
        break;
        // buy in:
      case 3:
        label = newLabel(f, "_buyin");
        break;
        // players:
      case 4:
        label = newLabel(f, "_players");
        break;
      default:
        return null;
    }
    label.textColor = GameConfig.ZERO_12;
    return label;
  }

  public Command2 create(TournamentData props, int column) {
    Command2 label = null;
    Bid tour = props.info;

    switch (column) {
      // tournament state icon:
      case 0:
        ImageView img = new ImageView(FontFactory.getImage(DisplayType.TOURNAMENT_ICON));
        img.setAlign(3);
        // States 2, 3 and 6 show the tournament icon. Otherwise the registered icon wins over the
        // round icon, and with neither the image is hidden. `Boolean.TRUE.equals` treats a null
        // `registered` as false.
        switch (tour.state) {
          case 2:
          case 3:
          case 6:
            img.setVisible(true);
            break;
          default:
            if (Boolean.TRUE.equals(tour.registered)) {
              img.setImage(FontFactory.getImage(DisplayType.REGISTERED_ICON));
              img.setVisible(true);
              break;
            }
            if (TournamentUtil.getLastRound(props) != null) {
              img.setImage(FontFactory.getImage(DisplayType.ROUND_ICON));
              img.setVisible(true);
              break;
            }
            img.setVisible(false);
            break;
        }
        label = img;
        break;
        // start time
      case 1:
        label = new PlainLabel();
        label.setFont(FontFactory.getFont(ChipIds.LIST_FONT));
        label.setAlign(6);
        // The text is the formatted date and time of the start, separated by a space.
        long time = TournamentUtil.getStartTime(props);
        ((TextLabel) label).setText(TournamentUtil.formatDate(time) + " " + TournamentUtil.formatTime(time));
        break;
        // name
      case 2:
        label = new PlainLabel();
        label.setFont(FontFactory.getFont(ChipIds.LIST_FONT));
        label.setAlign(6);
        ((TextLabel) label).textColor = GameConfig.PEACH_2;
        ((TextLabel) label).setText(tour.name);
        break;

      // buy-in value
      case 3:
        label = new PlainLabel();
        label.setFont(FontFactory.getFont(ChipIds.LIST_FONT));
        label.setAlign(6);
        ((TextLabel) label).setText(TournamentUtil.formatBuyIn(props, "_free", tour.type != 1));
        break;
      // current players:
      case 4:
        String text = null;
        // Type 1 shows the count and the prizes, for example "12 / " plus the prizes, in a
        // `PlainLabel`. Other types show the count alone in a `TextLabel`.
        if (tour.type == 1) {
          text = tour.playerCount + " / " + TournamentUtil.formatPrizes(props.prizes);
          TextLabel l = new PlainLabel();
          l.textColor = 16760576;
          label = l;
        }
        else {
          text = String.valueOf(tour.playerCount);
          TextLabel l = new TextLabel();
          l.textColor = 16760576;
          label = l;
        }
        label.setFont(FontFactory.getFont(ChipIds.LIST_FONT));
        label.setAlign(6);
        ((TextLabel) label).setText(text);
        break;

      // game type icon
      case 5: {
        int resource;
        label = null;
        // Only game types 2, 3, 5, 6 and 7 have an icon. Types 1 and 4, and any unknown value,
        // leave the label null, so the caller receives a null cell.
        switch (tour.gameType) {
          case 1:
            resource = -1;
            break;
          case 2:
            resource = DisplayType.GAME_ICON_2;
            break;
          case 3:
            resource = DisplayType.GAME_ICON_3;
            break;
          case 4:
            resource = -1;
            break;
          case 5:
            resource = DisplayType.GAME_ICON_5;
            break;
          case 6:
            resource = DisplayType.GAME_ICON_6;
            break;
          case 7:
            resource = DisplayType.GAME_ICON_7;
            break;
          default:
            resource = -1;
            break;
        }
        if (resource != -1) {
          label = new ImageView(FontFactory.getImage(resource));
          label.setAlign(3);
        }
        break;
      }
      default:
        // Column indices past 5 get an empty text label.
        label = new TextLabel();
        label.setFont(FontFactory.getFont(ChipIds.LIST_FONT));
        label.setAlign(6);
        break;
    }
    return label;
  }

  public int[] alignX() {
    // Six widths, one for each of columns 0 to 5.
    return new int[] { lineHeight, -16, -34, -28, -200, lineHeight };
  }
}
