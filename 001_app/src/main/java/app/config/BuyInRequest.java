package app.config;

/**
 * A tournament's add-on (requestType 3) or rebuy (2) offer at its table: what it gives, what it
 * costs, and a button that takes it (or, when the balance is short, refills it).
 */
final class BuyInRequest extends DialogWindow {
    int requestType;
    Table2 table;
    String currency;
    String message;
    boolean affordable = true;

    /** text is the offer; labels and codes its buttons; duration how long it stands, or null. */
    void setup(String text, String stack, String price, String[] labels, int[] codes, Long duration) {
        ActionButton[] buttons = new ActionButton[labels.length];
        for (int i = 0; i < labels.length; i++) {
            buttons[i] = new ActionButton(labels[i]);
            buttons[i].setCommand(codes[i]);
        }
        ClientApp.setSoftKeys(-11);
        init(Calc.format(text, new String[] {stack, price}, true), buttons, ColorConstants.DIALOG_COLOR, -11);
        if (duration != null) {
            timeout = (int) duration.longValue();
        }
    }

    /**
     * Taking the offer (add-on 2, rebuy 0) asks the tournament for it; a refill (3) opens the cash
     * desk. Any close but taking leaves the offer standing, and its button comes back.
     */
    public void close(int result) {
        super.close(result);
        if (result == 3) {
            WindowManager2.getWindowFactory().executeCommand(22);
        }
        if (result == 2 && requestType == 3 || result == 0 && requestType == 2) {
            TableQueue.takeOffer(table, requestType);
        } else {
            ((ThousandGameLogic) table).showOffers();
        }
    }
}
