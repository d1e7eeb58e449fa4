/*
 * Singleton client of service 22: runCommand turns cash-desk command ids into requests, and each
 * answer comes back through the protocol made by createProtocol to receive, which decodes it by
 * type. Offer answers go to the PaymentListener registered by requestOffers, purchase and
 * operations answers open dialogs, the account answer fills the user's account, the ad-free flag
 * and VIP status, and VIP pushes go to vipListener. The account is asked for each time the
 * connection comes up.
 */
package app.config;

import java.util.Vector;

/**
 * The purchases service (22): offers, purchases, the user's operations and account. Requests: 1
 * the offers of a payment {1 payment id, 2 reference}; 3 a purchase {1 offer, 2 method, 3 payment
 * id, 4 reference}; 5 the operations {}; 7 the account {}. Answers: 2 {1 code, 2 offer
 * (repeated)}, an offer being {1 id, 2 title, 3 price, 4 method (repeated)}; 4 {1 code: 1 paid};
 * 6 {1 operation (repeated)}; 8 {1 Jm, 2 Jm bonus, 3 chips, 4 chips bonus, 5 ad-free, 6 VIP level,
 * 7 VIP points}; and the push 10, a new VIP status {1 level, 2 points}.
 */
public final class Purchases extends ServiceManager {

    private static Purchases instance;
    /**
     * Set from field 5 of the account answer; false until one arrives.
     */
    private static boolean adFree;
    private final VipStatusListener vipListener = new VipStatusHandler(WindowManager2.getWindowFactory());

    private Purchases() {
        super(22, true);
    }

    public static Purchases getInstance() {
        if (instance == null) {
            instance = new Purchases();
        }
        return instance;
    }

    /**
     * Every answer of the service goes to receive on the connection's event thread.
     */
    protected Protocol createProtocol() {
        return new Protocol(ConnectionManager.getConnection()) {
            protected void onMessage(int type, MessageReader body) {
                receive(type, body);
            }
        };
    }

    /** True once the user has paid to be rid of ads; the server's account says so. */
    public static boolean isAdFree() {
        return adFree;
    }

    /** The cash desk's commands: true when command was one of them. */
    static boolean runCommand(int command) {
        switch (command) {
            // Commands 31 and 45 both open the chips offers.
            case 31:
            case 45:
                requestOffers("chips", null);
                return true;
            case 24:
                requestOffers("jm", null);
                return true;
            case 49:
                requestOffers("noads", null);
                return true;
            case 27:
                send(5, MessageWriter.create());
                return true;
            case 29:
                synchronized (SettingsStore.getLock()) {
                    WindowManager2.showDialogWithListener("_aboutjmcaption", "_aboutjm", null);
                }
                return true;
            default:
                return false;
        }
    }

    /** Asks for the offers of paymentId; reference names whom a gift is for. */
    static void requestOffers(String paymentId, String reference) {
        // The request goes out only when register accepts the handler; otherwise nothing is sent.
        if (getInstance().register(PaymentListener.class, new PaymentResultHandler(paymentId, reference), false)) {
            MessageWriter body = MessageWriter.create().writeString(1, paymentId);
            if (reference != null) {
                body.writeString(2, reference);
            }
            send(1, body);
        }
    }

    static void buy(PaymentOffer offer, String method, String paymentId, String reference) {
        MessageWriter body = MessageWriter.create().putInt(1, offer.id).writeString(2, method).writeString(3, paymentId);
        if (reference != null) {
            body.writeString(4, reference);
        }
        send(3, body);
    }

    private static void send(int type, MessageWriter body) {
        getInstance().protocol.send(type, body.toByteArray());
    }

    protected void onStateChanged(boolean nowUp) {
        if (nowUp) {
            // Refreshes the account, ad-free flag and VIP status on each reconnect.
            send(7, MessageWriter.create());
        }
    }

    /**
     * Decodes in one pass: the meaning of each field depends on type, and the results are acted on
     * after the loop. For example, the account answer {1: 100, 5: 1, 6: 3, 7: 40} sets balance
     * 100, adFree true, VIP level 3 and points 40.
     */
    private void receive(int type, MessageReader body) {
        int code = 0;
        Vector items = new Vector();
        VipStatus vip = new VipStatus();
        Account account = CurrentUser.getAccount();
        while (body.next()) {
            int field = body.field;
            if (type == 2 && field == 2) {
                items.addElement(readOffer(body.getMessage()));
            } else if (type == 6) {
                items.addElement(body.getString());
            } else if (type == 10 || type == 8 && field >= 6) {
                if (field == 1 || field == 6) {
                    vip.level = body.getInt();
                } else {
                    vip.points = body.getInt();
                }
            } else if (type == 8) {
                int value = body.getInt();
                switch (field) {
                    case 1: account.balance = value; break;
                    case 2: account.bonus = value; break;
                    case 3: account.chips = value; break;
                    case 4: account.chipsBonus = value; break;
                    // Field 5 lands here: any nonzero value means ad-free.
                    default: adFree = value != 0; break;
                }
            } else {
                // Reached by the offers answer's fields other than 2 and by every field of other
                // types such as 4, the last value read winning.
                code = body.getInt();
            }
        }
        if (type == 2) {
            // With no listener taken, the offers are dropped.
            PaymentListener listener = (PaymentListener) takeListener(PaymentListener.class);
            PaymentResponse response = new PaymentResponse();
            response.code = code;
            PaymentOffer[] offers = new PaymentOffer[items.size()];
            items.copyInto(offers);
            if (listener != null) {
                listener.onPaymentResult(response, offers);
            }
        } else if (type == 4) {
            synchronized (SettingsStore.getLock()) {
                // Code 1 means paid; any other code reports the payment as not done.
                WindowManager2.showDialogWithListener("_cshdsk", code == 1 ? "_paymentdone" : "_paymentnotdone", null);
            }
        } else if (type == 6) {
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < items.size(); i++) {
                text.append(items.elementAt(i)).append('\n');
            }
            synchronized (SettingsStore.getLock()) {
                // An answer with no operations shows the "_empty" text instead of an empty list.
                WindowManager2.showDialogWithListener("_myoperations", items.isEmpty() ? "_empty" : text.toString(), null);
            }
        } else if (type == 8) {
            // An account answer's VIP fields set the user's status; a push, below, goes to
            // vipListener instead.
            CurrentUser.setVipStatus(vip);
        } else if (type == 10) {
            vipListener.onVipStatus(vip);
        }
    }

    /**
     * Fields 1 to 3 are id, title and price; every other field is one more payment method.
     */
    private static PaymentOffer readOffer(MessageReader r) {
        PaymentOffer offer = new PaymentOffer();
        Vector methods = new Vector();
        while (r.next()) {
            switch (r.field) {
                case 1: offer.id = r.getInt(); break;
                case 2: offer.title = r.getString(); break;
                case 3: offer.price = r.getString(); break;
                default: methods.addElement(r.getString()); break;
            }
        }
        offer.methods = new String[methods.size()];
        methods.copyInto(offer.methods);
        return offer;
    }
}
