/*
 * Builds a scrollable screen of three sections for the current game: a two-column table of table
 * properties, a view of the table's converts with an optional change button, and a per-round
 * results table. The constructor calls buildPropertiesPanel, which copies the game state's seating
 * into a field and sets the font that buildResultsTable later uses for row heights and cells. Each
 * results cell is a string that formatFlags makes from one long history record per seat and round.
 * The scroll panel reports its commands back to handleEvent.
 */
package app.config;

public final class GameInfoPanel extends CommandEvent {

    private Table seating;

    private ScrollPanel propertyList;

    private ThousandGameLogic game;
    private TableWidget resultsTable;

    public GameInfoPanel(final ThousandGameLogic gl) {
        this.game = gl;
        buildPropertiesPanel();
    }

    /**
     * Turns the record's low int into text. Non-negative values get a leading 'E', and values of
     * 880 or more have each digit moved up 11 character codes. For example 120 gives "E120", while
     * 900 gives 'E', then '9'+11 = 'D' and '0'+11 = ';' twice, so "ED;;". Negative values are
     * always below 880, so a '-' is never shifted.
     */
    private static String formatValue(final long flags) {
    	final int value = CardFlags.lowInt(flags);
    	final String s = String.valueOf(value);
    	
    	final StringBuffer sb = new StringBuffer(s.length());
    	
    	if (!s.startsWith("-"))
    		sb.append('E');
    	
    	if (value < 880) {
    		sb.append(s);
    	} else {
	    	for (int i = 0; i < s.length(); ++i)
	    		sb.append((char)(s.charAt(i) + 59 - 48));
    	}

    	return sb.toString();
    }

    /**
     * Builds one results cell. With two players it is a single line padded to seven characters.
     * With more players a newline splits it and the flag-37 mark goes on the second line, which is
     * why buildResultsTable gives those rows two font heights. Example, two players, no flags,
     * value 120: "E" + "E" + "E120" = "EEE120", padded to "EEE120E".
     */
    private static String formatFlags(final long flags, final int playerCount) {
    	String s = "";
    	
    	if (playerCount == 2)
    		s += (CardFlags.hasFlag37(flags) ? ":" : "E");
    	
    	// Flag 35 takes precedence over flag 41, and the numeric value appears only when neither
    	// is set.
    	if (CardFlags.hasFlag35(flags)) {
    		s += "EE%E";
    	} else
    	if (CardFlags.hasFlag41(flags)) {
    		s += "EE*E";
    	} else {
    		s += 'E';
    		s += formatValue(flags);
    	}
    	    	
    	if (playerCount > 2) {
    		s += "\n";
    		s += (CardFlags.hasFlag37(flags) ? ":E" : "EE");
    	} else {
    		// Any count of two or fewer pads to seven characters, so the suffix marks below follow
    		// a fixed-width prefix; strings already seven long or longer are left as they are.
    		while (s.length() < 7)
    			s += 'E';
    	}
    	
    	// Each set flag appends its own mark in this fixed order, so a cell can end with several
    	// marks.
    	s += (CardFlags.hasFlag33(flags)) ? "," : "";
    	s += (CardFlags.hasFlag34(flags)) ? "." : "";
    	s += (CardFlags.hasFlag32(flags)) ? "/" : "";
    	s += (CardFlags.hasFlag36(flags)) ? ")" : "";
    	s += (CardFlags.hasFlag40(flags)) ? "&" : "";
    	s += (CardFlags.hasFlag38(flags)) ? "'" : "";
    	s += (CardFlags.hasFlag39(flags)) ? "(" : "";

    	return s;    	
    }
    
    /**
     * Places one text cell at column x, row y. Column 0 holds the label and gets alignment 6 plus
     * padding of 5 on each side; column 1 holds the value with alignment 3. Callers add the row
     * with newRow first.
     */
    private static void addPropertyRow(final TableWidget tb, final int y,
			final int x, final String text) {
		final TextWidget l = new TextWidget(text);

		l.setFont(FontFactory.getFont(1));
		l.setAlign(x == 0 ? 6 : 3);
		tb.place(l, x, y);
		
		if (x == 0) {
			CellContainer c = tb.cellAt(x, y);
			c.setPadding(5, 5, 5, 5);
		}

		LayoutHelper.setRowStyle(tb, x, y);
	}

    private Command2 buildResultsTable() {
        Command2 result;

        // Without seating, which means the game had no state, the section shows only the
        // "_nogameres" label.
        if (seating == null) {
            result = new TextLabel("_nogameres");
            result.setAlign(17);

            return result;
        }

        final int playerCount = seating.getSeatCount();
        final Seat s0 = seating.getSeat(0);

        // The row count comes from seat 0's history. The loop below reads the same index from
        // every seat, so each seat's history must be at least this long.
        final int records = s0.getHistory().size();

        final int[] _columnWidths = new int[playerCount];

        int[] _rowHeights = new int[records];

        // Each column gets -100 / playerCount by integer division, for example -33 for three
        // players; the last column is then overwritten with -200.
        for (int i = 0; i < _columnWidths.length; i++)
            _columnWidths[i] = -100 / playerCount;

        _columnWidths[playerCount - 1] = -200;

        // Two players fit on one font line, but more need two because formatFlags inserts a
        // newline for them. Both cases add 1, and the two-player case adds one more.
        final int _h = (playerCount == 2 ? font.getHeight() + 1 : font.getHeight() * 2) + 1;

        for (int i = 0; i < _rowHeights.length; i++)
            _rowHeights[i] = _h;

        final TableWidget _table = new TableWidget(_columnWidths, _rowHeights);
        this.resultsTable = _table;
        _table.setOption(true);
        _table.setBorderColor(AppConfig.ZERO_3);

        for (int i = 0; i < _columnWidths.length; i++) {
            final TextLabel _lbl = new TextLabel(seating.getSeat(i).name);
            _lbl.setAlign(3);
            _lbl.setFont(FontFactory.getFont(0));

            _table.row(i).setPadding(1, 5, 1, 5);
            _table.setHeader(_lbl, i);
        }

        for (int i = 0; i < records; i++) {
        	for (int j = 0; j < playerCount; ++j) {
                // History entries are boxed Longs, unwrapped into the flag word that formatFlags
                // reads.
                final long rec = ((Long) seating.getSeat(j).getHistory().elementAt(i)).longValue();

                final Command2 _flags = new TextWidget(formatFlags(rec, playerCount),
                        this.font, true);

                _flags.setAlign(6);

                _table.place(_flags, j, i);

            }
        }

        LayoutHelper.prepareItems(_table);

        result = _table;
        _table.layout();

        return result;
    }

    @Override
    public final void handleEvent(final int commandId, final Command2 c, final Command2 source) {
        switch (commandId) {
            case 1: {
                if (source.getValue() == 1) {

                    Network.send(
                            new Integer(AppConfig.fontSize),
                            ErrorHandler.getCurrentTable().tableInfo.player);
                }

                break;
            }

            case 8: {
                this.close(0);
                break;
            }
        }
    }

    @Override
    protected final void onCommand(final int timeout) {

    }

	/**
	 * Must run before buildResultsTable and refresh, because it fills seating and font and creates
	 * propertyList. Sections are added in the order properties, converts, results.
	 */
	public final void buildPropertiesPanel() {
		final GameState table = game.gameState; 
		seating = table != null ? table.seating : null;
		font = FontFactory.getFont(5);
		
		ClientApp.setSoftKeys(-14);
		
    	propertyList = new ScrollPanel(16, true);
        propertyList.setScrollable(true);
        // The panel becomes the scroll panel's listener, so its commands reach handleEvent.
        propertyList.listener = this;
        
        final TextLabel headerProps = new TextLabel("_gameprops");
		headerProps.setFont(FontFactory.getFont(0));
		
		final ScrollPanel props = this.propertyList;
		
		final int[] _columnWidths = new int[] { -40, -60 };
        final int[] _rowHeights = new int[0];

		final TableWidget info = new TableWidget(_columnWidths, _rowHeights);
        info.setOption(true);
        info.setBorderColor(AppConfig.ZERO_3);

        final int _h = font.getHeight() * 2;
        
        info.setOption(_h);

        {//TABLE ID
            // Rows 0 to 3 are fixed. Later rows use the row counter, so their indices stay
            // consecutive whichever optional rows are added.
            info.newRow();
            addPropertyRow(info, 0, 0, "_tableid");
            addPropertyRow(info, 0, 1, game.tableInfo != null ? game.tableInfo.id.toString() : "");
        }

        {//table name
            info.newRow();
            addPropertyRow(info, 1, 0, "_tablename");
            addPropertyRow(info, 1, 1, game.tableInfo != null ? game.tableInfo.name : "");
        }
        
        {//table owner
            info.newRow();
            addPropertyRow(info, 2, 0, "_owner");
            addPropertyRow(info, 2, 1, game.tableInfo != null ? game.tableInfo.owner : "");
        }
        
        // Without tableInfo the mode stays "_single". That matches none of the known modes, so it
        // is shown as it is.
        String gameMode = "_single";
        Player tableOwner = null;
		int row;

        {//mode
        	if (game.tableInfo != null) {
        		tableOwner = game.tableInfo.player;
        		gameMode = Scores.getCurrencyType(tableOwner);
        	}
        	
            info.newRow();
            addPropertyRow(info, 3, 0, "_gametype");
            // Known mode names become label keys, and any other value is shown unchanged.
            addPropertyRow(info, 3, 1, gameMode.equals("chips") ? "_gtchips" :
            						gameMode.equals("jm") ? "_gtjm" :
            						gameMode.equals("rating") ? "_gtrat" :
            						gameMode.equals("ordinary") ? "_gtord" :
            						gameMode.equals("command") ? "_gtteam" :
            						gameMode);
            
            row = 3;
        }
        
        // Money modes add a stake row. Rating mode adds one row per place with a non-empty player
        // name, each showing the fixed text "R 1600".
        if (gameMode.equals("jm") || gameMode.equals("chips")) {// bid
            info.newRow();
            addPropertyRow(info, ++row, 0, "_bid");
            addPropertyRow(info, row, 1, Scores.getStake(tableOwner) + "");
        } else
        if (gameMode.equals("rating")) {
        	for (int i = 0; i < game.places.size(); ++i) {
        		final Place p = (Place)game.places.elementAt(i);

                if (p.playerName.length() <= 0)
                	continue;
                
                info.newRow();
                addPropertyRow(info, ++row, 0, p.playerName);
                addPropertyRow(info, row, 1, "R 1600");
        	}
        }

        // The value -1 means there is no current player, so the row is left out.
        if (game.currentPlayerId != -1L) {
            info.newRow();
            addPropertyRow(info, ++row, 0, "_curpid");
            addPropertyRow(info, row, 1, game.currentPlayerId + "");
        }
        
        props.addSection(info, headerProps);

        final TextLabel converts = new TextLabel("_gamecnvts");
		converts.setFont(FontFactory.getFont(0));

		final ConvertsView v = new ConvertsView(this);
		
		{
			final Grid p = new Grid(new int[] { -200 },
					new int[0]);
			
			// Unlike game.tableInfo above, the current table's tableInfo is read here without a
			// null check, so it must be set.
			v.source = ConvertsView.forPlayer(ErrorHandler.getCurrentTable().tableInfo.player);
			p.setWidth(-200);
			
	        // Any previous view is removed before a new one is built and added, so the container
	        // holds just one.
	        if (v.view != null)
	        	v.container.removeChild(v.view);
	        v.view = v.build();
	        v.container.addChild(v.view);
	        v.view.layout();

	        p.place(v.view, 0, 0);
	        
	        final Table2 table2 = ErrorHandler.getCurrentTable();
		    // Only the table owner gets the change button, and only while the table is not active.
		    // It goes in a second row, and the grid width switches from -200 to -201.
		    final boolean myTable = CurrentUser.getId() == table2.tableInfo.ownerId.longValue();
		    
		    if (myTable && !table2.isActive()) {
			    final Command2 cbChange = ClientApp.createButton("_change", -2);
			    cbChange.setAlign(1);
			    cbChange.setOptions(1);
			
			    p.setWidth(-201);
			
			    p.place(cbChange, 0, 1);
		    }
	        
	        p.setWrap(true);
	        
			props.addSection(p, converts);
		}
        
        TextLabel headerResults = new TextLabel("_gameres");
		headerResults.setFont(FontFactory.getFont(0));

        props.addSection(this.buildResultsTable(), headerResults);

		this.setContent(propertyList, null, 800, -14, false);
	}

    /**
     * Selects index 1 of the scroll panel that buildPropertiesPanel created, so that method must
     * have run; the constructor ensures this.
     */
    public final void refresh() {
    	propertyList.selectRow(1);
    }
}
