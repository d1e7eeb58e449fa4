/*
 * Lays out and paints the seat boxes of a card table for two to four players. layoutItems computes
 * three positions for each local seat index: a name box, a detail line and a side box. Index 0 is
 * centered at the bottom and the others run along the top. paintItem maps a place to its local
 * index through the table screen. It then draws the box, name, marks, time bar, subtitle, dealer
 * badge, scores and bid or stack text. Sizes come from two images and are stored in static fields,
 * so all instances share the last measured values.
 */
package app.config;

import javax.microedition.lcdui.Graphics;

public final class ItemListRenderer {

    public static int itemWidth;
    public static int itemHeight;
    /**
     * Width of the time bar at full value: the item width less the horizontal inset on both sides.
     */
    public static int contentWidth;

    /**
     * Indexed by local seat: itemBounds holds the name box corner, detailBounds the line below the
     * name, and sideBounds the subtitle box.
     */
    public Point[] itemBounds;
    public Point[] detailBounds;
    protected static int iconHeight;
    protected static int iconWidth;
    public Point[] sideBounds;

    private ThousandGameLogic menu;
    private BitmapFont normalFont;
    private BitmapFont selectedFont;
    private BitmapFont scoreFont;
    private BitmapFont arrowFont;
    private BitmapFont hintFont;
    private Banner2 itemBackground;
    private Banner2 sideBackground;

    public ItemListRenderer(ThousandGameLogic menu) {
        this.menu = menu;
        normalFont = FontFactory.getFont(1);
        selectedFont = FontFactory.getFont(2);
        scoreFont = FontFactory.getFont(6);
        arrowFont = FontFactory.getFont(5);
        hintFont = FontFactory.getFont(0);
        itemBackground = FontFactory.getImage(55);
        sideBackground = FontFactory.getImage(56);
        // The static sizes come from the two images, and layoutItems needs them, so it runs last.
        itemWidth = itemBackground.getWidth();
        itemHeight = itemBackground.getHeight();
        iconHeight = sideBackground.getHeight();
        iconWidth = sideBackground.getWidth();
        contentWidth = itemWidth - Layout.insetX * 2;
        layoutItems();
    }

    public static int computeLabelOffset(int index, Seat seat) {
        // Height of the bid or stack area: the card height, or slotWidth for the local seat once
        // it has folded.
        int h = TableLayout.cardHeight;
        if (index == 0 && seat.hasFolded())
            h = TableLayout.slotWidth;
        return h;
    }

    public final int computeValueOffset(int index, Seat seat) {
        // Y of the bid or stack text. Other seats place it below the box after a slot gap: box y
        // 20, itemHeight 40, marginX 2 and slotWidth 10 give 74. The local seat places it above
        // the box, past the card area and one text line: box y 200, card height 30 and font height
        // 12 give 154.
        int ax = itemBounds[index].y + itemHeight + Layout.marginX + TableLayout.slotWidth;
        int ay = ax + Layout.marginX;
        int h = TableLayout.cardHeight;
        if (index == 0) {
            if (seat.hasFolded())
                h = TableLayout.slotWidth;
            ay = itemBounds[index].y - Layout.marginX - h - Layout.marginX - normalFont.getHeight();
        }
        return ay;
    }

    public final void layoutItems() {
        int fontH = normalFont.getHeight();

        // The arrays are sized to maxPlayers, but only the counts 2, 3 and 4 place the slots after
        // index 0.
        itemBounds = new Point[menu.maxPlayers];
        detailBounds = new Point[menu.maxPlayers];
        sideBounds = new Point[menu.maxPlayers];

        // The local seat sits centered on the bottom edge with its side box just above. Each
        // detail line starts one font height plus two margins below its box top.
        itemBounds[0] = new Point(TextMetrics.centerOffset(GameWindow.getGameWidth(), itemWidth), GameWindow.getGameHeight() - itemHeight);
        detailBounds[0] = new Point(itemBounds[0].x, itemBounds[0].y + fontH + Layout.marginY * 2);
        sideBounds[0] = new Point(itemBounds[0].x, itemBounds[0].y - iconHeight - Layout.marginX);

        // Two players face each other at top center, three use the top corners, and four add a
        // top-center slot between the corners.
        switch (menu.maxPlayers) {
            case 2:
                itemBounds[1] = new Point(TextMetrics.centerOffset(GameWindow.getGameWidth(), itemWidth), Layout.topY);
                detailBounds[1] = new Point(itemBounds[1].x, fontH + itemBounds[1].y + Layout.marginY * 2);
                break;
            case 3:
                itemBounds[1] = new Point(Layout.marginX, Layout.topY);
                itemBounds[2] = new Point(GameWindow.getGameWidth() - (Layout.marginX + itemWidth), Layout.topY);
                detailBounds[1] = new Point(itemBounds[1].x, itemBounds[1].y + fontH + Layout.marginY * 2);
                detailBounds[2] = new Point(itemBounds[2].x, fontH + itemBounds[2].y + Layout.marginY * 2);
                break;
            case 4:
                itemBounds[1] = new Point(Layout.marginX, Layout.topY);
                detailBounds[1] = new Point(itemBounds[1].x, itemBounds[1].y + fontH + Layout.marginY * 2);
                itemBounds[2] = new Point(TextMetrics.centerOffset(GameWindow.getGameWidth(), itemWidth), Layout.topY);
                detailBounds[2] = new Point(itemBounds[2].x, itemBounds[2].y + fontH + Layout.marginY * 2);
                itemBounds[3] = new Point(GameWindow.getGameWidth() - (Layout.marginX + itemWidth), Layout.topY);
                detailBounds[3] = new Point(itemBounds[3].x, fontH + itemBounds[3].y + Layout.marginY * 2);
                break;
        }

        for (int i = 1; i < menu.maxPlayers; i++) {
            // Seats other than the local one put their side box just under the name box.
            sideBounds[i] =
                    new Point(itemBounds[i].x, itemBounds[i].y + itemHeight + Layout.marginX);
        }
    }

    public final void paintItem(Graphics g, Place place) {
        BitmapFont font;
        int y;
        Seat dealer = null;
        if (menu.gameState != null)
            dealer = menu.gameState.seating.getDealerSeat();
        int p = 0;
        // place.id is turned into a local slot index. The seat, if any, decides whether the dealer
        // badge is drawn and whether the acting-seat frame is used.
        int idx = ((TableScreen) menu.view).toLocalIndex(place.id);

        Seat s = null;
        BitmapFont font2 = null;
        boolean dealerBadge = false;
        if (place.seat != null) {
            s = (Seat) place.seat;
            if (dealer != null && dealer.equals(s)) {
                dealerBadge = true;
            }
            Table t = menu.gameState.seating;
            if ((t.getSeat(t.actingSeat).equals(s))) {
                p = 1;
            }
        }

        int x;
        // The local seat's clip spans the full game width so that the time text drawn left of its
        // box is included.
        x = idx > 0 ? itemBounds[idx].x : 0;
        y = itemBounds[idx].y;
        int w = idx > 0 ? itemWidth : GameWindow.getGameWidth();

        Rect clip = new Rect(x, y, w, itemHeight);

        if (Draw.isVisible(g, clip)) {
            font = normalFont;
            // Frame 0 is normal and frame 1 marks the acting seat. Frame 2 marks the selected
            // place while userStatus is 1 and overrides frame 1.
            itemBackground.setFrame(0);
            if (p != 0) {
                itemBackground.setFrame(1);
                font = selectedFont;
                g.setColor(0xFFFF00);
            }
            if (menu.userStatus == 1 && menu.selectedPlaceIdx == idx) {
                itemBackground.setFrame(2);
            }

            int maxWidth = itemWidth;
            String name = place.playerName;
            // A name that is too wide is cut to the longest prefix that fits with two dots
            // appended; itemWidth 60 and dots 6 wide leave 54 for the prefix.
            if (font.width(name) > maxWidth) {
                int stringWidth = maxWidth - font.width("..");
                for (int i = name.length() - 1; i >= 0; i--) {
                    if (font.width(name, 0, i) <= stringWidth) {
                        name = name.substring(0, i) + "..";
                        break;
                    }
                }
            }

            itemBackground.draw(g, itemBounds[idx].x, itemBounds[idx].y);

            // While userStatus is 1, an empty place shows a localized prompt centered vertically;
            // otherwise the name sits at the top.
            if (menu.userStatus == 1 && name.length() == 0) {
                name = Localizer.text("_sit");
                font.draw(g, itemBounds[idx].x + TextMetrics.centerOffset(itemWidth, font.width(name)), itemBounds[idx].y + TextMetrics.centerOffset(itemHeight, font.getHeight()), 0, name);
            } else {
                font.draw(g, itemBounds[idx].x + TextMetrics.centerOffset(itemWidth, font.width(name)), (itemBounds[idx].y + Layout.marginY), 0, name);
                // Marks appear only on places other than the player's own: 2 draws a yellow
                // square, 3 a red one, and other values nothing.
                if (place.id != menu.placeNumber) {
                    int mark = place.markState;
                    if (mark > 0 && name.length() > 0) {
                        switch (mark) {
                            case 2:
                                g.setColor(GameConfig.YELLOW_5);
                                g.fillRect(itemBounds[idx].x + Layout.marginX, itemBounds[idx].y + Layout.marginY, Layout.barSize, Layout.barSize);
                                break;
                            case 3:
                                g.setColor(GameConfig.RED);
                                g.fillRect(itemBounds[idx].x + Layout.marginX, itemBounds[idx].y + Layout.marginY, Layout.barSize, Layout.barSize);
                                break;
                        }
                    }
                }
            }

            // The bar needs a nonzero timestamp or pot and a named place, plus a seat unless the
            // menu is inactive.
            if ((menu.timeStamp != 0 || menu.currentPot != 0) &&
                    place.playerName.length() != 0 &&
                    (!menu.isActive() || place.seat != null)) {
                g.setColor(0x00FF00);
                long value, max;
                // Mode 4 measures altValue against the pot; other modes measure value against the
                // timestamp.
                if (place.mode == 4) {
                    value = place.altValue;
                    max = menu.currentPot;
                } else {
                    value = place.value;
                    max = menu.timeStamp;
                }
                if (max != 0) {
                    // The bar width is value times contentWidth over max; value 15000, max 30000
                    // and contentWidth 80 give 40.
                    int barWidth = ((int) (value * contentWidth)) / (int) max;
                    g.fillRect(itemBounds[idx].x + Layout.insetX, itemBounds[idx].y + itemHeight - Layout.barHeight - Layout.barOffset, barWidth, Layout.barHeight);
                    // The player's own seat also shows the formatted value to the left of its box.
                    if (idx == 0 && menu.myPlayer != null) {
                        String timeStr = ThousandGameLogic.formatTime(value);
                        BitmapFont timeFont = FontFactory.getFont(1);
                        int timeWidth = timeFont.width(timeStr);
                        timeFont.draw(g, itemBounds[idx].x - timeWidth - Layout.marginX * 2, itemBounds[idx].y + Layout.marginY, 0,
                                timeStr);
                    }
                }
            }
        }

        if (Draw.isVisible(g, new Rect(sideBounds[idx].x, sideBounds[idx].y, iconWidth, iconHeight))) {
            String string = place.subtitle;
            if (string != null) {
                // The local seat uses frame 1 of the side image and the others frame 0; the others
                // also move the text down by marginX.
                int frame = idx == 0 ? 1 : 0;
                sideBackground.setFrame(frame);
                sideBackground.draw(g, sideBounds[idx].x, sideBounds[idx].y);
                int n = idx > 0 ? Layout.marginX : 0;

                font2 = hintFont;
                font2.draw(g, sideBounds[idx].x + TextMetrics.centerOffset(iconWidth, font2.width(string)), n + sideBounds[idx].y + TextMetrics.centerOffset(iconHeight, font2.getHeight()), 0, string);
            }
        }

        if (s != null) {
            if (Draw.isVisible(g, clip)) {
                // The dealer badge is the colon glyph of the arrow font, drawn under the box for
                // other seats and to its right for the local seat.
                if (dealerBadge) {
                    int ax = itemBounds[idx].x;
                    int ay = itemBounds[idx].y + itemHeight + Layout.marginX;
                    if (idx == 0) {
                        ax = itemBounds[idx].x + itemWidth + Layout.marginX;
                        ay = itemBounds[idx].y;
                    }
                    arrowFont.draw(g, ax, ay, ':');
                }

                // Hand rank goes top right and hand type bottom right. CardFlags.lowInt of the
                // last record is centered on the detail line, in the score font when it is 880 or
                // more.
                String string = "" + s.getHandRank();
                g.setColor(0x5DCCFF);
                font2 = selectedFont;
                font2.draw(g, itemBounds[idx].x + itemWidth - selectedFont.width(string) - Layout.marginX, (itemBounds[idx].y + Layout.marginY), 0, string);
                string = "" + s.getHandType();
                scoreFont.draw(g, itemBounds[idx].x + itemWidth - scoreFont.width(string) - Layout.marginX, itemBounds[idx].y + itemHeight - scoreFont.getHeight() - Layout.marginY, 0, string);
                int value = CardFlags.lowInt(s.getLastRecord());
                font2 = normalFont;
                string = String.valueOf(value);
                if (value >= 880) {
                    font2 = scoreFont;
                }
                font2.draw(g, (detailBounds[idx].x + TextMetrics.centerOffset(itemWidth, font2.width(string))), detailBounds[idx].y, 0, string);
            }

            // A second clip covers the bid or stack area, using the offsets from
            // computeValueOffset and computeLabelOffset.
            x = detailBounds[idx].x;
            y = computeValueOffset(idx, s);
            w = itemWidth;
            int h = computeLabelOffset(idx, s);
            clip = new Rect(x, y, w, h);
            if (Draw.isVisible(g, clip)) {
                // States 3, 4, 5, 6, 8 and 10 show the position: 0 as the localized pass text, a
                // positive value as the number, a negative one as nothing. States 9 and 12 show
                // the stack, adding the position after a slash for the last aggressor's seat.
                // Other states draw nothing.
                switch (menu.gameState.getState()) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    case 10: {
                        String string2 = "";
                        int position = s.getPosition();
                        if (position == 0)
                            string2 = Localizer.text("_pass");
                        else if (position > 0)
                            string2 = String.valueOf(position);
                        int tx = TextMetrics.centerOffset(itemWidth, normalFont.width(string2));
                        normalFont.draw(g, x + tx, y, 0, string2);
                        break;
                    }
                    case 9:
                    case 12: {
                        int stack = s.getStack();
                        String string2;
                        if (menu.gameState.seating.indexOfSeat(s) == menu.gameState.seating.lastAggressor) {
                            string2 = stack + "/" + s.getPosition();
                        } else {
                            string2 = String.valueOf(stack);
                        }
                        int tx = TextMetrics.centerOffset(itemWidth, normalFont.width(string2));
                        normalFont.draw(g, x + tx, y, 0, string2);
                        break;
                    }
                }
            }
        }
    }
}
