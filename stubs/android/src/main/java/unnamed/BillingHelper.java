package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the billing library's helper over the store. This store takes no payment and
 * lists no product: set-up needs the store's public key, the inventory holds nothing, a purchase
 * opens the app's store page and ends unpaid whatever it returns, and consuming fails as the item
 * is not owned. Answers come on the main thread, as the library's do.
 */
public class BillingHelper {

    static final String STORE_NAME = "com.google.play";
    static final int PURCHASE_REQUEST = 10001;
    static final int RESULT_ERROR = 6;
    static final int RESULT_ITEM_NOT_OWNED = 8;
    static final int RESULT_USER_CANCELED = -1005;

    private final Context context;
    private final OptionsBuilder.Options options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ProductInventory inventory = new ProductInventory();
    private IabPurchaseListener purchaseListener;

    public BillingHelper(Context context, OptionsBuilder.Options options) {
        this.context = context;
        this.options = options;
    }

    public void startSetup(final IabSetupListener listener) {
        final boolean keyed = options.storeKeys.get(STORE_NAME) != null;
        log("setup, store key " + keyed);
        handler.post(() -> listener.onIabSetupFinished(keyed ? new BillingResult(0, "Setup successful")
                : new BillingResult(RESULT_ERROR, "No public key for " + STORE_NAME)));
    }

    public String getStoreName() {
        return STORE_NAME;
    }

    public void queryInventoryAsync(final InventoryQueryListener listener) {
        handler.post(() -> listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refreshed"), inventory));
    }

    public ProductInventory queryInventory(List<String> skus) throws BillingException {
        return inventory;
    }

    public void consumeAsync(final List<StorePurchase> purchases, final MultiConsumeListener listener) {
        final List<BillingResult> results = new ArrayList<BillingResult>();
        for (StorePurchase purchase : purchases) {
            results.add(new BillingResult(RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
        }
        handler.post(() -> listener.onConsumeMultiFinished(purchases, results));
    }

    public void launchPurchaseFlow(Activity activity, String sku, IabPurchaseListener listener, String payload) {
        log("purchase " + sku + " " + payload);
        purchaseListener = listener;
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())), PURCHASE_REQUEST);
    }

    /** True when the result is the purchase flow's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_REQUEST || purchaseListener == null) {
            return false;
        }
        IabPurchaseListener listener = purchaseListener;
        purchaseListener = null;
        listener.onIabPurchaseFinished(resultCode == Activity.RESULT_CANCELED
                ? new BillingResult(RESULT_USER_CANCELED, "User canceled")
                : new BillingResult(RESULT_ERROR, "Not paid"), null);
        return true;
    }

    public void dispose() {
        purchaseListener = null;
    }

    private static void log(String message) {
        if (BillingLogger.enabled) {
            Log.d("BillingHelper", message);
        }
    }
}
