/*
 * Lists one offer's title and price, the user's balance, and one full-width button per payment
 * method. Each button's command is its method's index. Choosing one hands that method to
 * Purchases.buy with the stored payment id and reference, then closes the window. Event code 8
 * also closes it.
 */
package app.config;

/** One offer, the user's Jm and the offer's payment methods; a method buys the offer with it. */
final class PaymentMethodsWindow extends CommandEvent {

    private final PaymentOffer offer;
    private final String paymentId;
    private final String reference;

    PaymentMethodsWindow(PaymentOffer offer, int balance, String paymentId, String reference) {
        this.offer = offer;
        this.paymentId = paymentId;
        this.reference = reference;
        ComponentContainer panel = ClientApp.createPanel();
        panel.gap = Theme.BORDER;
        panel.addChild(new TextLabel(offer.title + " - " + offer.price));
        panel.addChild(new TextLabel("_jm: " + balance));
        for (int i = 0; i < offer.methods.length; i++) {
            // The label is "_" plus the lower-cased method name; a method "CARD" would show as
            // "_card".
            ActionButton button = new ActionButton(-200, -2, "_" + offer.methods[i].toLowerCase());
            button.setWidth(-200);
            button.setCommand(i);
            panel.addChild(button);
        }
        setContent(panel, "_paymethod", 0, -14);
        setStatus(3);
    }

    protected void onCommand(int command) {
        // command is the index set on the button, so it selects the matching entry of
        // offer.methods.
        Purchases.buy(offer, offer.methods[command], paymentId, reference);
        close(0);
    }

    public void handleEvent(int code, Command2 source, Command2 target) {
        if (code == 8) {
            close(0);
        } else {
            super.handleEvent(code, source, target);
        }
    }
}
