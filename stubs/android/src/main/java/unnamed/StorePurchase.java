package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Stands in for the billing library's purchase, read from the store's purchase JSON. */
public class StorePurchase {

    private final String itemType;
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    /**
     * The store name is dropped here, unlike the library's purchase, which keeps it and gives it
     * back through a getter.
     */
    public StorePurchase(String itemType, String jsonPurchaseInfo, String signature, String storeName)
            throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    public String getSku() {
        return json.optString("productId");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState");
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload");
    }

    public String getToken() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    public String getSignature() {
        return signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    @Override
    public String toString() {
        return "StorePurchase(type:" + itemType + "): " + originalJson;
    }
}
