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
        init(text, buttons, ColorConstants.DIALOG_COLOR, -11);
        if (duration != null) {
            timeout = (int) duration.longValue();
        }
    }
}
