package app.config;

/**
 * The buy-in at a cash table (window 109): what sitting down there costs and what the player has.
 */
final class BuyInScreen extends DialogWindow {

    BuyInScreen(TableInfo table) {
        Place place = null;
        Table2 game = ErrorHandler.findTable(table.id.longValue());
        if (game != null) {
            place = game.findPlaceById(game.placeNumber);
        }
        ClientApp.setSoftKeys(-12);
        title = "_buyin";
        // A rating table takes its rating bet, as the table list shows it.
        Integer stake = "rating".equals(Scores.getCurrencyType(table.player)) ? Scores.getRating(table.player) : Scores.getStake(table.player);
        init("_stake: " + stake + " " + Table2.currencyLabel(table.player)
                + (place != null ? "\n_balance: " + place.stack : ""), null, ColorConstants.DIALOG_COLOR, -12);
        setWindowId(109);
    }
}
