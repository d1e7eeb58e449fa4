package unnamed;

import java.util.List;

/** Stands in for the billing library's consume listener: one result per purchase. */
public interface MultiConsumeListener {
    void onConsumeMultiFinished(List<StorePurchase> purchases, List<BillingResult> results);
}
