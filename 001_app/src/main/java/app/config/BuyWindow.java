/*
 * Lists a payment's offers as buttons, each carrying its index as its command. Choosing one opens
 * a PaymentMethodsWindow for that offer with the account balance, the payment id and the
 * reference. filterOffers is used apart from the window: it trims offers to the methods in METHODS
 * before they are shown. Back closes the window with 0.
 */
package app.config;

import java.util.Vector;

/** The offers of a payment, one button each; the one chosen opens its payment methods. */
final class BuyWindow extends CommandEvent {

    /** The payment methods this build knows. */
    private static final String[] METHODS = {AppConfig.PAYSTREAM_ID, AppConfig.SMSCOIN_ID, AppConfig.QIWI_ID,
        AppConfig.QIWI2_ID, AppConfig.WEBMONEY_ID, AppConfig.CARDS_ID, AppConfig.TERMINALS_ID, AppConfig.MOBPAY_ID,
        AppConfig.INETPAY_ID, AppConfig.marketStore};
    private final String paymentId;
    private final String reference;
    private final PaymentOffer[] offers;

    BuyWindow(String paymentId, String reference, PaymentOffer[] offers) {
        this.paymentId = paymentId;
        this.reference = reference;
        // A null offer list counts as empty, so the window shows the "_empty" label instead of
        // buttons.
        this.offers = offers != null ? offers : new PaymentOffer[0];
        ComponentContainer panel = ClientApp.createPanel();
        panel.gap = Theme.BORDER;
        for (int i = 0; i < this.offers.length; i++) {
            ActionButton button = new ActionButton(-200, -2, this.offers[i].title + " - " + this.offers[i].price);
            button.setWidth(-200);
            // The command is the offer's index, which onCommand uses to pick it from offers.
            button.setCommand(i);
            panel.addChild(button);
        }
        if (this.offers.length == 0) {
            panel.addChild(new TextLabel("_empty"));
        }
        // With a reference, the title is the gift line followed by that reference; without one, it
        // is the cash desk title.
        setContent(panel, reference != null ? "_giftjmto " + reference : "_cshdsk", 0, -14);
        setStatus(3);
    }

    /**
     * The offers with only the methods this build knows; an offer left with none is dropped. Null
     * gives null.
     */
    static PaymentOffer[] filterOffers(PaymentOffer[] offers) {
        if (offers == null) {
            return null;
        }
        Vector kept = new Vector();
        for (int i = 0; i < offers.length; i++) {
            Vector methods = new Vector();
            // Keeps the offer's own method order. For example, an offer listing three methods
            // where only the first and third are in METHODS keeps those two, first then third. A
            // known method listed twice is kept twice.
            for (int m = 0; m < offers[i].methods.length; m++) {
                for (int k = 0; k < METHODS.length; k++) {
                    if (METHODS[k].equals(offers[i].methods[m])) {
                        methods.addElement(METHODS[k]);
                    }
                }
            }
            if (!methods.isEmpty()) {
                // Replaces the methods array on the passed offer objects themselves, so the
                // caller's offers are changed as well as returned.
                offers[i].methods = new String[methods.size()];
                methods.copyInto(offers[i].methods);
                kept.addElement(offers[i]);
            }
        }
        PaymentOffer[] result = new PaymentOffer[kept.size()];
        kept.copyInto(result);
        return result;
    }

    protected void onCommand(int command) {
        // The balance is read when the offer is chosen, not when the window was built.
        PaymentMethodsWindow methods = new PaymentMethodsWindow(offers[command], CurrentUser.getAccount().balance, paymentId, reference);
        WindowManager2.registerWindow(methods, null);
        WindowManager2.showWindow(methods, true, WindowManager2.defaultAnimation, true);
    }

    public void handleEvent(int code, Command2 source, Command2 target) {
        if (code == 8) {
            close(0);
        } else {
            super.handleEvent(code, source, target);
        }
    }
}
