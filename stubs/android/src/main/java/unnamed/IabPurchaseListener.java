package unnamed;

/** Stands in for the billing library's purchase listener. */
public interface IabPurchaseListener {
    void onIabPurchaseFinished(BillingResult result, StorePurchase purchase);
}
