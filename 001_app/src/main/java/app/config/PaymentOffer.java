package app.config;

/** A thing for sale: what it gives, its price and the payment methods that can pay it. */
public final class PaymentOffer {
    public int id;
    public String title;
    public String price;
    public String[] methods;
}
