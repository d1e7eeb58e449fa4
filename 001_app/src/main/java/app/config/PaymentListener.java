package app.config;

/** Waits for the offers of a payment request. */
public interface PaymentListener extends ServiceListener {
    void onPaymentResult(PaymentResponse status, PaymentOffer[] offers);
}
