/*
 * Builds the cells, headers, hover hints and filter test for each game-table row, replacing the
 * base layout with one chosen by ErrorHandler.gameType. In "command" mode the grid has three
 * columns: name, control time and the locked-state icon. Ordinary mode has five columns and every
 * other mode seven. getColumnIds must run before createCell or createHeader, because it fills the
 * static column indices those methods compare against; TableController's createGrid calls it first
 * when it builds the grid. Columns not handled here go to the base builder, sometimes under a
 * different column number.
 */
package app.config;

final class GameRowBuilder extends TableRowBuilder {

	/**
	 * Static, so the indices set by the latest getColumnIds call are shared by every instance.
	 */
	static private int extraColumns;
	static private int ratingColumn;
	static private int timeColumn;
	static private int playersColumn;
	static private int statusColumn;

	public GameRowBuilder(TableController controller) {
		super(controller);
	}

	@Override
	public final Command2 createCell(TableInfo info, int column) {
		Command2 content;
		String text = "";
		TextLabel cell = new TextLabel();
		BitmapFont font = FontFactory.getFont(1);
		cell.setFont(font);
		cell.setAlign(6);

		// In command mode columns 0 to 2 return here; any other column falls through to the
		// indexed checks below.
		if (ErrorHandler.gameType.equals("command")) {
			switch (column) {
				case 0:
					cell = new PlainLabel();
					content = cell;
					cell.setFont(FontFactory.getFont(1));
					content.setAlign(6);
					cell.setText(info.name);
					return content;
				case 1:
					// A missing control-time parameter leaves the text empty; a present one is
					// formatted with a leading space.
					Long time = Scores.getLongParam(info.player, "teamcontroltime");

					cell.setText(time != null ? " " + TextMetrics.format(time.longValue()) : text);
					cell.setAlign(3);
					return cell;
				case 2:
					// Column 2 reuses the base locked-state icon, which the base builder makes as
					// its column 5.
					return super.createCell(info, 5);
			}
		}

		if (column == 1) {
			cell.setText(info.name);
		} else if (column == ratingColumn) {
			Player die = info.player;
			String subtype = Scores.getCurrencyType(die);
			Integer i;
			if (subtype.equals("rating")) {
				i = Scores.getRating(die);
				if (i != null) {
					text = String.valueOf(i.intValue());
				} else {
					text = "ERROR";
				}
			} else if (subtype.equals("jm") || subtype.equals("chips")) {
				i = Scores.getStake(die);
				if (i != null) {
					text = String.valueOf(i.intValue());
				} else {
					text = "ERROR";
				}
			} else if (subtype.equals("ordinary")) {
				text = "-";
			}

			cell.setText(text);
		} else if (column == timeColumn) {
			cell.setText(Scores.getTimeLabel(info.player));
		} else if (column == playersColumn) {
			// Seated players over capacity, e.g. capacity 4 with 1 free place gives "3/4".
			cell.setText((info.capacity.intValue() - info.freePlaces.intValue()) + "/" + info.capacity);
		} else if (column == statusColumn) {
			return super.createCell(info, 5);
		} else {
			// Column 0 (access icon) and, outside ordinary mode, lastColumn 3 (rated marker) come
			// from the base builder under their own numbers.
			return super.createCell(info, column);
		}

		return cell;
	}

	@Override
	public final int[] getColumnIds() {
		int column;

		if (ErrorHandler.gameType.equals("command")) {
			// Three ids: -200 for the name, the pixel width of a sample time string in font 1 for
			// control time, and columnCount for the icon column.
			return new int[]{
						-200,
						FontFactory.getFont(1).width(" 88.88 88.88"),
						columnCount
					};
		}

		// Ordinary tables drop the rating and rated-marker columns, and lastColumn is left as it
		// is.
		if (ErrorHandler.gameType.equals("ordinary")) {
			extraColumns = 3;
			ratingColumn = AppConfig.NO_INDEX;

			timeColumn = 2;
			playersColumn = 3;

			statusColumn = 4;
		} else {
			extraColumns = 5;
			ratingColumn = 2;
			lastColumn = 3;
			timeColumn = 4;
			playersColumn = 5;
			statusColumn = 6;
		}
		// Both arrays are replaced by zero-filled ones sized to the new column count, so
		// getColumnId and getColumnWidth return 0 for every column.
		columnWidths = new int[extraColumns + 2];
		columnAlignments = new int[extraColumns + 2];

		// Example: ordinary mode gives extraColumns 3 and ids [columnCount, -20, -200, -200,
		// columnCount]; other modes fill -200 into columns 2 to 5.
		int[] ids = new int[extraColumns + 2];

		ids[0] = columnCount;
		ids[1] = -20;

		for (column = 2; column <= extraColumns; column++) {
			ids[column] = -200;
		}
		ids[extraColumns + 1] = columnCount;

		return ids;
	}

	@Override
	public final String getHint(TableInfo info) {
		// Starts from the base seated-player list, then appends each table parameter that is
		// present; absent parameters add nothing.
		StringBuffer label = new StringBuffer(TableRowBuilder.playersText(info));
		Integer i = Scores.getIntParam(info.player, "minplayers");
		if (i != null) {
			label.append("; _minplayers: " + i);
		}
		i = Scores.getIntParam(info.player, "maxplayers");
		if (i != null) {
			label.append("; _maxplayers: " + i);
		}
		Boolean b = Scores.getBoolParam(info.player, "1001points");
		if (b != null) {
			if (b.booleanValue()) {
				label.append("; _c1001: _yes");
			} else {
				label.append("; _c1001: _no");
			}
		}


		b = Scores.getBoolParam(info.player, "redealing");
		if (b != null) {
			if (b.booleanValue()) {
				label.append("; _credealing: _yes");
			} else {
				label.append("; _credealing: _no");
			}
		}

		b = Scores.getBoolParam(info.player, "goldset");
		if (b != null) {
			if (b.booleanValue()) {
				label.append("; _cgoldset: _yes");
			} else {
				label.append("; _cgoldset: _no");
			}
		}

		if (ErrorHandler.gameType.equals("command")) {
			label.append("; _match ");
			// A missing or zero match length is shown as "-".
			i = Scores.getMatchLength(info.player);
			if (i == null || i.intValue() == 0) {
				label.append("-");
			} else {
				label.append("_to ").append(i);
			}
			label.append("; _time ");
			label.append(Scores.getTimeLabel(info.player));
		}

		return label.toString();
	}

	@Override
	public final boolean matchesFilter(TableInfo info) {
		SessionParameter b = info.player.session;
		// Ordinary mode accepts only FREE sessions, and every other mode only CASH ones.
		String c = "ordinary".equals(ErrorHandler.gameType) ? "FREE" : "CASH";

		if (!c.equals(b.settings.gameType)) {
			Log2.getLogger().info("table game type differs");
			return false;
		}
		if (controller.requireStake && info.freePlaces.intValue() == 0) {
			return false;
		}
		if (controller.requireFull && info.freePlaces.intValue() == info.capacity.intValue()) {
			return false;
		}
		if (controller.filterKey == null) {
			return true;
		}

		Object val = Scores.getParamValue(info.player, controller.filterKey);
		// Without a direct value, the stake is bucketed: below 2000 gives 3, below 10000 gives 4,
		// and anything higher 5. For example, a stake of 5000 yields 4, which must then equal
		// filterValue. With no stake at all, a warning is logged and the fallback lookup below is
		// tried.
		if (val == null && "stake".equals(controller.filterKey)) {
			Integer stake = Scores.getIntParam(info.player, "stake");
			if (stake != null) {
				int s = stake.intValue();
				if (s < 2000) {
					val = new Integer(3);
				} else if (s < 10000) {
					val = new Integer(4);
				} else {
					val = new Integer(5);
				}
			} else {
				Log2.getLogger().warn("no stake when try to get bet type");
			}
		}
		if (val == null) {
			val = Scores.getFallbackParam(info.player, controller.filterKey);
			if (val == null) {
				return false;
			}
		}
		return controller.filterKey == null || val.equals(controller.filterValue);
	}

	@Override
	public final Command2 createHeader(int column) {
		Command2 header = null;
		BitmapFont font = FontFactory.getFont(0);

		// Command mode labels only columns 0 and 1; any other column gets null.
		if (ErrorHandler.gameType.equals("command")) {
			switch (column) {
				case 0:
					header = newLabel(font, "_table");
					break;
				case 1:
					header = newLabel(font, " _controltime");
					header.setAlign(3);
					break;
			}
		} else if (column == 1) {
			header = newLabel(font, "_table");
		} else if (column == ratingColumn) {
			// The same column is titled bet for real-money play and rating otherwise.
			if (ErrorHandler.isRealMoney()) {
				header = newLabel(font, "_bet");
			} else {
				header = newLabel(font, "_rating");
			}
		} else if (column == timeColumn) {
			header = newLabel(font, "_time");
		} else if (column == playersColumn) {
			header = newLabel(font, "_ofplayers");
		} else {
			// Column 0 and the remaining indices, such as the status column and lastColumn, take
			// their headers from the base builder.
			header = super.createHeader(column);
		}

		return header;
	}
}
