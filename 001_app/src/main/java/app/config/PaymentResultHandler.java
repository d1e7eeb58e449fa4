/*
 * Payment listener that carries a payment id and reference into the purchase windows. A response
 * with code 1 opens a window to buy; a rejection is only logged, and other codes do nothing.
 */
package app.config;

final class PaymentResultHandler implements PaymentListener {
    private final String paymentId;
    private final String paymentReference;

    PaymentResultHandler(String paymentId, String paymentReference) {
        this.paymentId = paymentId;
        this.paymentReference = paymentReference;
    }

    @Override
    public final void onRequestAccepted(Class clazz) {
    }

    @Override
    public final void onRequestRejected(Class clazz, boolean rejected) {
        Log2.getLogger().warn("paymentSystemRequest: onReject");
    }

    @Override
    public final void onPaymentResult(PaymentResponse status, PaymentOffer[] offers) {
        if (status.code == 1) {
            // Offers are filtered through BuyWindow first. Exactly one remaining offer skips the
            // list and opens payment methods for that offer with the user's balance. Zero offers,
            // several offers or a null result open BuyWindow with the filtered array.
            PaymentOffer[] availableOffers = BuyWindow.filterOffers(offers);
            // Windows are built and shown under the repaint lock, the same lock VipStatusHandler
            // holds when it shows its dialog.
            synchronized (RepaintManager.getLock()) {
                if (availableOffers != null && availableOffers.length == 1) {
                    PaymentMethodsWindow paymentMethods = new PaymentMethodsWindow(availableOffers[0], CurrentUser.getAccount().balance, paymentId, paymentReference);
                    WindowManager2.registerWindow(paymentMethods, null);
                    WindowManager2.showWindow(paymentMethods, true, WindowManager2.defaultAnimation, true);
                } else {
                    BuyWindow buyWindow = new BuyWindow(paymentId, paymentReference, availableOffers);
                    WindowManager2.registerWindow(buyWindow, null);
                    WindowManager2.showWindow(buyWindow, true, WindowManager2.defaultAnimation, true);
                }
            }
        }
    }
}
