/*
 * Default row builder for the table grid, with six columns: access icon, name, rating or stake,
 * time, seated count and locked-state icon. It also supplies headers, hover hints, the filter test
 * and positionFor, which gives the insertion point that keeps TableController's row list sorted.
 * Subclasses override the cell, header, id and hint methods and may set lastColumn and the two
 * arrays, which the final getters read.
 */
package app.config;

import java.util.Vector;

public class TableRowBuilder {
	TableController controller;
	public int columnCount;
	private Banner2 style;
	/**
	 * When set to a column, that column shows the rated marker " R " instead of its usual text and
	 * header.
	 */
	protected int lastColumn = AppConfig.NO_INDEX;
	protected int[] columnWidths, columnAlignments;

	public TableRowBuilder(TableController controller) {
		this.controller = controller;
		style = FontFactory.getImage(DisplayType.TEXT);
		// The icon strip's height serves as the column id of the icon columns.
		columnCount = style.getHeight();
		columnWidths = new int[]{0, 0, 0, 0, 0, 0};
		columnAlignments = new int[]{0, 0, 0, 0, 0, 0};
	}

	public Command2 createCell(TableInfo info, int column) {
		String text = "";
		TextLabel cell = new TextLabel();
		BitmapFont font = FontFactory.getFont(ChipIds.VALUE_FONT);
		cell.setFont(font);
		cell.setAlign(6);
		Command2 content;

		switch (column) {
			case 0:
				ImageView lightIconWidget = new ImageView(style);
				content = lightIconWidget;
				content.setAlign(6);
				// Frame 0 means open access, frame 2 a protected table and frame 1 an invited one.
				lightIconWidget.setFrame(0);

				String pwd = Scores.getStringParam(info.player, "access");
				if (pwd != null) {
					if (pwd.equals("protected")) {
						lightIconWidget.setFrame(2);
						return content;
					}
					if (pwd.equals("invited")) {
						lightIconWidget.setFrame(1);
						return content;
					}
				}

				return content;
			case 1:
				cell = new PlainLabel();
				content = cell;
				cell.setFont(FontFactory.getFont(ChipIds.VALUE_FONT));
				content.setAlign(6);
				cell.setText(info.name);
				break;
			case 2:
				Player die = info.player;
				String subtype = Scores.getCurrencyType(die);
				Integer i;
				if (subtype.equals("rating")) {
					i = Scores.getIntParam(die, "minrating");
					text = i != null ? String.valueOf(i.intValue()) : "ERROR";
				} else if (subtype.equals("jm") || subtype.equals("chips")) {
					i = Scores.getIntParam(die, "stake");
					text = i != null ? String.valueOf(i.intValue()) : "ERROR";
				} else if (subtype.equals("ordinary")) {
					text = "-";
				}

				cell.setText(text);
				content = cell;
				break;
			case 3:
				cell.setText(Scores.getTimeLabel(info.player));
				content = cell;
				break;
			// Falls through to default after setting the text.
			case 4:
				cell.setText((info.capacity.intValue() - info.freePlaces.intValue()) + "/" + info.capacity);
			default:
				content = cell;
				break;
			case 5:
				lightIconWidget = new ImageView(style);
				content = lightIconWidget;
				content.setAlign(6);
				// Frame 3 for locked tables, frame 4 otherwise.
				if (info.locked) {
					lightIconWidget.setFrame(3);
					return content;
				}
				lightIconWidget.setFrame(4);
				return content;
		}
		// Icon columns return earlier, so only text columns can get the rated marker.
		if (column == lastColumn) {
			cell.setText(Scores.isRated(info.player) ? " R " : "");
		}

		return content;
	}

	public int[] getColumnIds() {
		// Six ids; -201 is the same value newUnsetArray fills with.
		return new int[]{columnCount, -20, -200, -200, -201, columnCount};
	}

	public final int getColumnId(int column) {
		return columnWidths[column];
	}

	public final int getColumnWidth(int column) {
		return columnAlignments[column];
	}

	public String getHint(TableInfo info) {
		StringBuffer label = new StringBuffer();
		StringBuffer players = new StringBuffer();
		int count = 0;
		// Empty seats and empty names are skipped, and names are separated by spaces.
		for (int i = 0; i < info.places.length; i++) {
			UserInfo player = info.places[i].player;
			if (player != null && player.name != null && player.name.length() > 0) {
				players.append(player.name).append(" ");
				count++;
			}
		}
		if (count == 0) {
			label.append("_empty");
		} else {
			label.append("_players: ").append(players.toString().trim());
		}
		Integer i = Scores.getIntParam(info.player, "minplayers");
		if (i != null) {
			label.append("; _minplayers: " + i);
		}

		return label.toString();
	}

	public boolean matchesFilter(TableInfo info) {
		SessionParameter b = info.player.session;
		String c = "ordinary".equals(ErrorHandler.gameType) ? "FREE" : "CASH";

		if (!c.equals(b.settings.gameType)) {
			Log2.getLogger().info("table game type differs");
			return false;
		}
		// requireStake drops tables with no place free; requireFull drops tables with every place
		// free.
		if (controller.requireStake && info.freePlaces.intValue() == 0) {
			return false;
		}
		if (controller.requireFull && info.freePlaces.intValue() == info.capacity.intValue()) {
			return false;
		}
		if (controller.filterKey == null) {
			return true;
		}

		// A missing value tries the fallback lookup; with neither, the table is rejected.
		Object val = Scores.getParamValue(info.player, controller.filterKey);
		if (val == null) {
			val = Scores.getFallbackParam(info.player, controller.filterKey);
			if (val == null) {
				return false;
			}
		}
		return controller.filterKey == null || val.equals(controller.filterValue);
	}

	public Command2 createHeader(int column) {
		BitmapFont font = FontFactory.getFont(ChipIds.LABEL_FONT);
		TextLabel header = null;
		switch (column) {
			case 1:
				header = newLabel(font, "_owner");
				break;
			case 2:
				header = ErrorHandler.isRealMoney()
						? newLabel(font, "_bet")
						: newLabel(font, "_rating");
				break;
			case 3:
				header = newLabel(font, "_time");
				break;
			case 4:
				header = newLabel(font, "_players");
				break;
		}
		// lastColumn's header overrides the switch; other unmatched columns, including 0 and 5,
		// get null.
		return column == lastColumn ? newLabel(font, " R ") : header;
	}

	/**
	 * Returns the insertion index that keeps the vector sorted by stake, then capacity, then players
	 * seated, all ascending. Equal entries keep their order, with the new one after them. Example:
	 * stakes [100,100,200] and a new table with stake 100 narrow the range to 0..2. Capacities
	 * [4,6] and a new capacity of 6 narrow it to 1..2, and the result is 2.
	 */
	public static int positionFor(Vector vector, TableInfo info) {
		boolean stake = false, capacity;
		// [start, end) is the range still open to the new entry, narrowed by each key in turn.
		int start = 0, end = vector.size(), i;

		// tables are kept ordered by stake, then by capacity, then by players seated
		Integer betNumber = Scores.getIntParam(info.player, "stake");
		long bet = 0;
		if (betNumber != null) {
			long myBet = betNumber.intValue();
			// Every existing entry is expected to carry a stake here. end is set at the first
			// larger stake, which also stops the loop.
			for (i = start; i < end; i++) {
				TableInfo curr = (TableInfo) vector.elementAt(i);

				Integer currBetNumber = Scores.getIntParam(curr.player, "stake");
				bet = currBetNumber.intValue();
				if (bet == myBet) {
					if (!stake) {
						start = i;
						stake = true;
					}
				}

				if (bet > myBet) {
					end = i;
				}
			}

			// With no equal stake, the new table goes before the first larger stake, or at the
			// end.
			if (!stake) {
				return end;
			}

		}

		capacity = false;
		int myCap = info.capacity.intValue();
		for (i = start; i < end; i++) {
			TableInfo curr = (TableInfo) vector.elementAt(i);
			int cap = curr.capacity.intValue();
			// The same narrowing, by capacity, inside the equal-stake range.
			if (!capacity && cap == myCap) {
				capacity = true;
				start = i;
			}
			if (cap > myCap) {
				end = i;
			}
		}

		if (!capacity) {
			return end;
		}

		int mySeated = myCap - info.freePlaces.intValue();
		for (i = start; i < end; i++) {
			TableInfo curr = (TableInfo) vector.elementAt(i);
			int seated = curr.capacity.intValue() - curr.freePlaces.intValue();
			// Stops at the first table with more seated players, so equal ones stay before the new
			// entry.
			if (seated > mySeated) {
				end = i;
			}
		}

		return end;
	}

	public static TextLabel newLabel(BitmapFont font, String text) {
		TextLabel label = new TextLabel(text);
		label.setFont(font);
		return label;
	}

	public static int[] newUnsetArray(int size) {
		int[] hints = new int[size];
		for (int i = 0; i < hints.length; i++) {
			// -201 is the same unset id that addRow passes to insertRow.
			hints[i] = -201;
		}
		return hints;
	}

	protected static String playersText(TableInfo info) {
		StringBuffer label = new StringBuffer();
		StringBuffer players = new StringBuffer();
		Vector v = new Vector();
		for (int i = 0; i < info.places.length; i++) {
			UserInfo player = info.places[i].player;
			if (player != null && player.name != null && player.name.length() > 0) {
				// The owner's seat is moved to the front. Example: bob with score 5 on an earlier
				// seat than owner ann gives "_players: ann, bob (5)".
				if (player.name.equals(info.owner)) {
					v.insertElementAt(player, 0);
				} else {
					v.addElement(player);
				}
			}
		}
		int i;
		for (i = 0; i < v.size(); i++) {
			UserInfo seat = (UserInfo) v.elementAt(i);
			players.append(seat.name);
			// Scores of zero or less are not shown.
			if (seat.score != null && seat.score.intValue() > 0) {
				players.append(" (").append(seat.score).append(")");
			}
			if (i < v.size() - 1) {
				players.append(",");
			}
			players.append(" ");
		}
		if (v.size() == 0) {
			label.append("_empty");
		} else {
			label.append("_players: ").append(players.toString().trim());

		}
		return label.toString();
	}
}
