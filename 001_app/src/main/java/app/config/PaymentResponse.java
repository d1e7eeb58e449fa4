package app.config;

/** The outcome of a payment request: code 1 when it was served. */
public final class PaymentResponse {
    public int code;
}
