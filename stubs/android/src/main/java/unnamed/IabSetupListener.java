package unnamed;

/** Stands in for the billing library's set-up listener. */
public interface IabSetupListener {
    void onIabSetupFinished(BillingResult result);
}
