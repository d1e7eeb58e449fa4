/*
 * Shows the end-of-game screen: a headline chosen from the match state or result type, then a
 * three-column grid with one row per player. Each row holds the name, the points, and a money or
 * rating summary. The row order comes from one of three builders chosen by game mode: a money
 * ranking for "jm" and "chips", game results ordered by final score for "command", and seat order
 * otherwise. Winners, or the first row in command mode, get a different cell colour. The
 * constructor clears the game's busy flag, onHide sets it again, and commands 7 and 8 close the
 * panel with distinct codes.
 */
package app.config;

import java.util.Vector;

public final class GameResultsPanel extends CommandEvent {
    private ThousandGameLogic game;
    private GameState table;

    protected GameResultsPanel(int screenWidth, int screenHeight, ThousandGameLogic gl, int panelType,
                               String resultType) {
        super(screenWidth, screenHeight, "");
        this.game = gl;
        this.table = gl.gameState;

        this.game.setBusy(false);

        final BitmapFont fnt = FontFactory.getFont(1);
        this.font = fnt;

        final int softKey;
        // Panel type 2 uses soft-key set -12 and every other type uses -10; the same value is
        // passed to setContent.
        if (panelType == 2)
            softKey = -12;
        else
            softKey = -10;

        ClientApp.setSoftKeys(softKey);

        final ComponentContainer p = new ComponentContainer();
        p.setPadding(0, 15, 0, 0);
        // The headline is centred and the grid's last column fills: the panel is as wide as the window.
        p.setWidth(-200);

        String _resultType = "";

        // A match result takes precedence over resultType, and a null matchTo shows as 0. The
        // winner's name is read from the first spareCards element, so spareCards must be non-empty
        // here.
        if (this.game.matchState != null) {
            int matchTo = 0;

            if (this.game.matchState.matchTo != null)
                matchTo = this.game.matchState.matchTo.intValue();

            _resultType = Calc.format("_matchto", new String[]{ String.valueOf(matchTo) }, true)
                    + "\n" + ((Seat) table.spareCards.firstElement()).name + " _winmatch!";
        }
        else if (resultType == null || resultType.equals("ordinary")) {
            _resultType = "\n_gameover!\n" + ((Seat) table.spareCards.firstElement()).name + " _won!";
        }
        else if (resultType.equals("timeout")) {
            _resultType = "\n_timeexp ";

            // Takes the first result with status "loose". If there is none, the headline keeps
            // only "\n_timeexp ".
            for (int _i = 0; _i < this.game.gameResults.length; _i++) {
                if (this.game.gameResults[_i].status.equals("loose")) {
                    _resultType = "\n_timeexp " + this.game.gameResults[_i].name;
                } else {
                    continue;
                }

                break;
            }
        }
        else if (resultType.equals("giveup")) {
            // The first "loose" player's name starts the message; with none, the headline is just
            // " _capit. _gameover!". Any other resultType leaves the headline empty.
            for (int _i = 0; _i < this.game.gameResults.length; _i++) {
                if (this.game.gameResults[_i].status.equals("loose")) {
                    _resultType = (new StringBuffer())
                            .append(_resultType).append(this.game.gameResults[_i].name).toString();
                } else {
                    continue;
                }

                break;
            }

            _resultType = _resultType + " _capit. _gameover!";
        }

        TextWidget l = new TextWidget(_resultType);
        l.setAlign(3);
        l.setFont(this.font);

        p.addChild(l);
        
        String mode = game.getMode();
        // A null mode becomes empty, so the equals checks below can run, and it then falls through
        // to collectResults.
        if (mode == null)
        	mode = "";
        
        final int[] GRID_COLUMN_WIDTHS = { -30, -25, -200 };
        int[] GRID_ROWS_HEIGHTS;
        
        // There is one two-line row for each of the table's players.
        GRID_ROWS_HEIGHTS = new int[this.table.playerCount];

        for (int i = 0; i < GRID_ROWS_HEIGHTS.length; i++)
            GRID_ROWS_HEIGHTS[i] = font.getHeight() * 2;

        final Grid _t = new Grid(GRID_COLUMN_WIDTHS, GRID_ROWS_HEIGHTS);
        _t.setOption(true);
        _t.spacing = 0;
        _t.setPadding(0, 15, 0, 15);

        final Vector results;
        
        if (mode.equals("jm") || mode.equals("chips"))
        	results = rankResults();
        else
        if (mode.equals("command"))
    		results = sortByFinish();
        else
        	results = collectResults();

        if (mode.equals("command")) {
	        for (int i = 0; i < results.size(); ++i) {
	        	PlayerResult p2 = (PlayerResult)results.elementAt(i);
	        	// Rows start with the normal colour. In command mode only the first row, which
	        	// holds the top final score after sortByFinish, gets the winner colour.
	        	int color = 4752036;

	            if (i == 0)
	                color = 2252158;

	            addCell(_t,
	                    p2.name,
	                    this.font, 0, i,
	                    color);

	            // Column 1 shows the last entry of the player's score array, the value that
	            // sortByFinish orders by.
	            addCell(_t,
	            		String.valueOf(p2.scores[p2.scores.length - 1]),
	                    this.font, 1, i,
	                    color);

	            final int[] r = new int[2];
	            boolean rating = false;

	            // Scans every param. The rating shows if either "rating" or "drating" is found,
	            // and a missing one stays 0. Example: rating 1600 with drating 12 gives "R:
	            // 1600(+12)", and drating -8 gives "R: 1600(-8)"; a drating of zero gets no sign.
	            for (int j = 0; j < p2.params.length; ++j) {
	            	if (p2.params[j].name.equals("rating")) {
	            		r[0] = p2.params[j].value.intValue;
	            		rating = true;
	            	} else
	            	if (p2.params[j].name.equals("drating")) {
	            		r[1] = p2.params[j].value.intValue;
	            		rating = true;
	            	}
	            }

	            addCell(_t,
	                    rating ? "" + "R: " + String.valueOf(r[0]) + "(" + (r[1] > 0 ? "+" : "") + String.valueOf(r[1]) +
	                    ")" : "",
	                    this.font, 2, i,
	                    color);
	        }
        } else {
        	for (int i = 0; i < results.size(); ++i) {
	        	PlayerResult2 pr = (PlayerResult2)results.elementAt(i);
	        	final Seat s = pr.player;
	            int color = 4752036;

                // The row is highlighted only when spareCards exists and contains this seat.
                if (table.spareCards != null && isWinner(s))
                    color = 2252158;

	            addCell(_t,
	                    s.name,
	                    this.font, 0, i,
	                    color);

	            // Points are the low int of the seat's last history record.
	            addCell(_t,
	                    CardFlags.lowInt(s.getLastRecord()) + " _points",
	                    this.font, 1, i,
	                    color);

	            String scores = "";
	            
	            // Money modes show scores[0] as the amount won and scores[1] as the rake. Example:
	            // {50, 5} gives "+50 <currency> (_rake 5)", and {-20, 0} gives "-20 <currency>"
	            // with no rake.
	            if (mode.equals("jm") || mode.equals("chips")) {
		            scores = String.valueOf(pr.scores[0]);

		            if (pr.scores[0] > 0) {
		                scores = "+" + scores + " " + game.currencyName;

		                if (pr.scores[1] > 0)
		                    scores += " (" + "_rake" + " " + pr.scores[1] + ")";
		            } else {
		                scores +=  " " + game.currencyName;
		            }
	            }
	            
                // Rating results are appended on a new line whenever the game has them, in any
                // non-command mode. In non-money modes the column then starts with that newline.
                final int[] r = game.getPlayerRatingResults(s);

                if (r != null) {
                    scores += "\nR: " + String.valueOf(r[0]) + "(" + (r[1] > 0 ? "+" : "") + String.valueOf(r[1]) + ")";
                }

	            addCell(_t,
	                    scores,
	                    this.font, 2, i,
	                    color);
	        }
        }

        p.addChild(_t);

        this.setContent(p,
                this.title,
                5122,
                softKey,
                true);

        this.layout();
    }

    private static void addCell(Grid table, String cell, BitmapFont font, int x, int y, int bg) {
        final TextWidget l2 = new TextWidget(cell);
        l2.setAlign(3);
        l2.setFont(font);
        table.place(l2, x, y);
        table.setCellColor(x, y, bg);
    }

    /**
     * Tests membership with equals over spareCards; the caller checks spareCards for null first.
     */
    private boolean isWinner(Seat s) {
        boolean winner = false;
        for (int i = 0; i < table.spareCards.size(); ++i)
            if (s.equals(table.spareCards.elementAt(i))) {
                winner = true;
                break;
            }
        return winner;
    }

    /**
     * Keeps seat order and pairs each seat with its rating results.
     */
    private Vector collectResults() {
        final Vector results = new Vector();
        final int seats = this.table.seating.getSeatCount();

        for (int i = 0; i < seats; ++i) {
            final Seat s = this.table.seating.getSeat(i);

            PlayerResult2 p2 = new PlayerResult2(this, s, game.getPlayerRatingResults(s));

            results.addElement(p2);
        }

        return results;
    }

    /**
     * Selection sort by money won, highest first: each pass moves the largest remaining scores[0]
     * to sorted. Ties keep seat order, because only a strictly larger value replaces the current
     * maximum. Example: 10, 30, 20 gives 30, 20, 10. At least one seat is needed, since the last
     * element is read after the loop.
     */
    private Vector rankResults() {
        // rank results
        final int seats = this.table.seating.getSeatCount();
        final Vector results = new Vector();
        final Vector sorted = new Vector();

        for (int i = 0; i < seats; ++i) {
            final Seat s = this.table.seating.getSeat(i);
            
            PlayerResult2 p = new PlayerResult2(this, s, game.getPlayerMoneyResults(s));

            results.addElement(p);
        }
        
        while (results.size() > 1) {
	        PlayerResult2 maxP = (PlayerResult2)results.elementAt(0);
	        
	        for (int i = 1; i < results.size(); ++i) {
		        PlayerResult2 p = (PlayerResult2)results.elementAt(i);
		        
	        	if (maxP.scores[0] < p.scores[0])
	        		maxP = p;
	        }
	        
	        results.removeElement(maxP);
	        sorted.addElement(maxP);
        }
        
        sorted.addElement(results.elementAt(0));

        return sorted;
    }

    /**
     * Insertion sort of game results by final score, highest first. Example: finals 30, 50, 40
     * give [30], then [50, 30], then [50, 40, 30]. gameResults must be non-empty.
     */
    private Vector sortByFinish() {
    	final Vector results = new Vector();
    	
    	results.addElement(game.gameResults[0]);
    	
    	for (int i = 1; i < game.gameResults.length; ++i) {
    		int ix;
    		
    		for (ix = results.size() - 1; ix >= 0; --ix) {
    			final PlayerResult r = (PlayerResult)results.elementAt(ix);
    			final PlayerResult r2 = game.gameResults[i];
    			
    			// Scanning from the end, the new result goes just after the last entry with a
    			// strictly greater final score. On an equal score it moves further forward, ahead
    			// of earlier equal entries.
    			if (r.scores[r.scores.length - 1] > r2.scores[r2.scores.length - 1]) {
    				results.insertElementAt(r2, ix + 1);
    				break;
    			}
    		}
    		
    		// Nothing scored higher, so the result becomes the new first entry.
    		if (ix == -1)
    			results.insertElementAt(game.gameResults[i], 0);
    	}
    	
    	return results;
    }
    
    @Override
    public final void handleEvent(int commandId, Command2 c, Command2 source) {
        switch (commandId) {
            case 7: {
                close(10001);
                break;
            }

            case 8: {
                close(10002);
                break;
            }
        }
    }

    @Override
    protected final void onCommand(int timeout) {
    }

    /**
     * Restores the busy flag that the constructor cleared.
     */
    @Override
    protected final void onHide() {
        game.setBusy(true);
    }

}
