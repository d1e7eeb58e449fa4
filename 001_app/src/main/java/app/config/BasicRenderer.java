package app.config;

/**
 * Uses every column and text of TournamentRenderer unchanged. Only the font is supplied.
 */
public final class BasicRenderer extends TournamentRenderer {

  /**
   * Create new renderer with specified owner font.
   * @param owner owner font.
   */
  public BasicRenderer(BitmapFont owner) {
    super(owner);
  }
}
