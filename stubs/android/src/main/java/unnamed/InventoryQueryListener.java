package unnamed;

/** Stands in for the billing library's inventory listener. */
public interface InventoryQueryListener {
    void onQueryInventoryFinished(BillingResult result, ProductInventory inventory);
}
