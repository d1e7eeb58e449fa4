/*
 * Connects the app's J2ME billing bridge to an in-app billing helper. The constructor registers
 * the instance with the default activity, and init builds the helper with a store key and starts
 * asynchronous setup. The other bridge methods query inventory, launch purchases and consume items
 * through that helper. Results return through small static listener classes that convert each
 * StorePurchase into a bridge Purchase with toJmePurchase and hand a success flag to the caller's
 * listener. The shared field mHelper must be set by init before any other bridge call; onDestroy
 * disposes it and sets it to null, which later callbacks report as failure.
 */
package com.valvoro.client.j2me.services.money.google;

import android.content.Intent;
import android.util.Log;

import com.valvoro.client.android.app.J2ABMIDletActivity;
import com.sixthsensegames.client.j2me.android.bridge.google.billing.BuyContentListener;
import com.sixthsensegames.client.j2me.android.bridge.google.billing.ConsumeFinishedListener;
import com.sixthsensegames.client.j2me.android.bridge.google.billing.GoogleBillingBridge;
import com.sixthsensegames.client.j2me.android.bridge.google.billing.GoogleBillingInitializeListener;
import com.sixthsensegames.client.j2me.android.bridge.google.billing.Purchase;
import com.sixthsensegames.client.j2me.android.bridge.google.billing.QueryInventoryListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Base64Codec;
import unnamed.Base64DecodeException;
import unnamed.BillingException;
import unnamed.BillingHelper;
import unnamed.BillingLogger;
import unnamed.BillingResult;
import unnamed.IabPurchaseListener;
import unnamed.IabSetupListener;
import unnamed.InventoryQueryListener;
import unnamed.MultiConsumeListener;
import unnamed.OptionsBuilder;
import unnamed.ProductDetails;
import unnamed.ProductInventory;
import unnamed.StorePurchase;

/**
 * Implements the bridge interface; every callback class below holds a reference back to this
 * instance so it can read mHelper and log through complain.
 */
public class GoogleBillingService
    implements GoogleBillingBridge
{
	/**
	 * Tag used by every Log call in this class except the error in validateProductIds.
	 */
	private final static String BILLING_TAG = "[BILLING]";
    // The helper object
	BillingHelper mHelper;

    boolean isBillingSupported = false;
    
    // Request code for the purchase flow
    public static final int PURCHASE_FLOW_REQUEST = 10001;

    // Developer payload keys
    static final String KEY_CONTENT_NAME = "contentName";
    /**
     * The same key names appear as string literals in buyContent and toJmePurchase, so renaming a
     * key here must be mirrored in both places.
     */
    static final String KEY_PRICE_ID = "priceId";

    /**
     * Base64 text whose decoded bytes are XORed in getBase64DecodedPublicKey to produce the Play
     * key for signature checks; init overwrites it when given a non-null key, and because it is
     * static the change applies to every instance.
     */
    static String base64EncodedPublicKeySecured = "gzGykYO+tbqZNfs1RL6ysrK2s7AxsryzgzGyubExsrKzN9MlTFrMotYVj0p+YWoTZ7T3icI0+doo7jr7Ok6pEmN+VT5k+hJ1I1Mx/CqRjpgJ8yEu3JypezvbzwEhSWCPbPNfFIcb/o0d/Z09hvzm8GVg7kI/lwCFmX4NTrjy7hYiB6Y9e8cmv/fFdmLQyoH0CEpSF0c8cuC3Fa7c8/DmsR7dF+Hyo+f4MnyMI9LhpUZImjVoS5PsC7qC/QJuClixwVitumZooL2d82TugLyRMEyOFnkzwDspF7eOaeERABHe3FKylhTGE4pGyJWDxT4e8d49TD9KHpJSJCo9LroRIgZBmev0HZzUOynYM2TaESx8O936LIZ+sX+DNn2EK61s3LGwsrOy";

    public static final boolean FORCE_CONSUME_ALL_SKU = false;

    /**
     * Decodes s1, XORs every byte with the same value and re-encodes it, returning null if s1 is
     * not valid Base64; XOR with a fixed value undoes itself, so byte 0x01 with 0xB3 gives 0xB2,
     * and 0xB2 with 0xB3 gives 0x01 again.
     */
    public static String xorBase64String(String s1, char xor) {
        String result = null;
        try {
            byte[] bytes = Base64Codec.decode(s1);
            for (int i = 0; i < bytes.length; i++) {
                // The char is widened to int for the XOR and the cast back to byte keeps only the
                // low eight bits, so only the low byte of xor has any effect.
                bytes[i] = (byte) (bytes[i] ^ xor);
            }
            result = Base64Codec.encode(bytes);
        } catch (Base64DecodeException e) {
        }
        return result;
    }

    public String getBase64DecodedPublicKey() {
        // The result is put into the store key map in initInAppBilling; a null from a failed
        // decode is passed on unchanged.
        return xorBase64String(base64EncodedPublicKeySecured, (char) 0xB3);
    }

    public GoogleBillingService() {
        // DEFAULT_ACTIVITY must already be set when this is constructed, or this line throws
        // NullPointerException.
        J2ABMIDletActivity.DEFAULT_ACTIVITY.setGoogleBillingService(this);
    }

    // The developer payload is not checked; every purchase is accepted.
     /*package*/ boolean verifyDeveloperPayload(StorePurchase p) {
         return true;
    }

    @Override
    public void init(GoogleBillingInitializeListener ibListener, String pk) {
        Log.d(BILLING_TAG, "Android google billing service init");
        if (pk != null) {
            // A supplied key replaces the static string before the helper is built, so it must be
            // in the same encoded form that getBase64DecodedPublicKey expects.
            base64EncodedPublicKeySecured = pk;
        }
        initInAppBilling(ibListener);
    }

    private void initInAppBilling(final GoogleBillingInitializeListener listener) {
        // Create the helper, passing it our context and the public key to verify signatures with
        Log.d(BILLING_TAG, "Creating IAB helper.");
        
        // Public keys per store
        Map<String, String> storeKeys = new HashMap<String, String>();
        // The map is keyed by store name; only the Play store gets a key here.
        storeKeys.put("com.google.play", getBase64DecodedPublicKey());

        OptionsBuilder optionsBuilder = new OptionsBuilder().withDefaultStores().withDefaultVerification().addStoreKeys(storeKeys);
        // Each init call builds a fresh helper and assigns it to the shared field that every other
        // method reads.
        mHelper = new BillingHelper(J2ABMIDletActivity.DEFAULT_ACTIVITY, optionsBuilder.build());

        BillingLogger.enableLogging();
        
        // Start setup; the listener is called once setup completes.
        Log.d(BILLING_TAG, "Starting setup.");
        mHelper.startSetup(new IabSetupListener() {
            @Override
            public void onIabSetupFinished(BillingResult result) {
                Log.d(BILLING_TAG, "Setup finished.");

                // The null check covers onDestroy running before setup has finished.
                boolean success = result.isSuccess() && mHelper != null;
                String storeName = null;
                if (success) {
                    // The store name is worked out only on success; on failure the listener
                    // receives null as the name.
                    storeName = OpenIabHelperWrapper.getPaymentSystemNameByStoreName(mHelper.getStoreName());
                } else if (result.isFailure()) {
                    complain("Problem setting up in-app billing: " + result);
                }

                if (listener != null) {
                    listener.onInitializationFinished(success, storeName);
                }
            }
        });
    }

    /**
     * Copies each field of the store purchase into a bridge Purchase; a null input gives null,
     * which callers pass straight on to their listeners.
     */
    static Purchase toJmePurchase(StorePurchase p) {
        Purchase purchase = null;
        if (p != null) {
            purchase = new Purchase();
            purchase.mItemType = p.getItemType();
            purchase.mOrderId = p.getOrderId();
            purchase.mPackageName= p.getPackageName();
            purchase.mSku = p.getSku();
            purchase.mPurchaseTime = p.getPurchaseTime();
            purchase.mPurchaseState = p.getPurchaseState();
            purchase.mDeveloperPayload = p.getDeveloperPayload();
            purchase.mToken = p.getToken();
            purchase.mSignature = p.getSignature();

            // Fields for original purchase data
            String originalJson = p.getOriginalJson();
            // When the store gives no original JSON, an equivalent object is built from the
            // fields, with null strings written as "" through toStringNicely.
            if (originalJson == null) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("orderId", toStringNicely(p.getOrderId()));
                    jo.put("packageName", toStringNicely(p.getPackageName()));
                    jo.put("productId", toStringNicely(p.getSku()));
                    jo.put("purchaseTime", p.getPurchaseTime());
                    jo.put("purchaseState", p.getPurchaseState());
                    jo.put("developerPayload", toStringNicely(p.getDeveloperPayload()));
                    jo.put("purchaseToken", toStringNicely(p.getToken()));
                } catch (JSONException ex) {

                }
                // If a put throws, the exception is ignored and the object keeps whatever keys
                // were added before it.
                originalJson = jo.toString();
            }
            purchase.mOriginalJson = originalJson;

            // Trying to resolve useful data from Developers payload:
            try {
                // Reads back the payload written by buyContent; for
                // {"priceId":7,"contentName":"gold"} this sets contentName "gold" and priceId 7,
                // while a null, non-JSON or incomplete payload is skipped and those fields keep
                // their defaults, except that contentName stays set if only priceId is missing.
                JSONObject developerPayload = new JSONObject(p.getDeveloperPayload());
                purchase.contentName = developerPayload.getString("contentName");
                purchase.priceId = developerPayload.getInt("priceId");
            } catch (JSONException ex) {
            }
        }
        return purchase;
    }

    public static String toStringNicely(Object src) {
        return src == null ? "" : src.toString();
    }
    
    /**
     * Rebuilds a store purchase from the bridge copy's item type, original JSON and signature plus
     * the helper's current store name; it returns null for a null input or JSON the constructor
     * rejects.
     */
    StorePurchase toAndroidPurchase(Purchase p) {
        if (p != null) {
            try {
                return new StorePurchase(p.mItemType, p.mOriginalJson, p.mSignature, mHelper.getStoreName());
            } catch (JSONException ex) {
                // should not happen but nothing to do here
            }
        }
        return null;
    }

    /**
     * Only prefixes "Error: " and passes the text to alert.
     */
    void complain(String message) {
        alert("Error: " + message);
    }

    /**
     * Only writes the message to the error log; no dialog is created here.
     */
    void alert(String message) {
        Log.e(BILLING_TAG, "Showing alert dialog: " + message);
    }
    
    /**
     * Wraps the caller's inventory listener; the listener may be null, in which case the result is
     * only logged.
     */
    static class GotInventoryListener implements InventoryQueryListener {
    	final GoogleBillingService service;
        private QueryInventoryListener invListener;

        public GotInventoryListener(GoogleBillingService service, QueryInventoryListener invListener) {
        	this.service = service;
            this.invListener = invListener;
        }
        
        @Override
        public void onQueryInventoryFinished(BillingResult result, ProductInventory inventory) {
            Log.d(BILLING_TAG, "Query inventory finished.");

            // Is it a failure?
            if (result.isFailure()) {
                service.complain("Failed to query inventory: " + result);
            } else {
                Log.d(BILLING_TAG, "Query inventory was successful.");
            }

            if (invListener != null) {
                // On failure, or once the helper is gone, the listener receives false and a null
                // array; on success it receives one converted Purchase per owned item, in the
                // inventory's order.
                boolean success = result.isSuccess() && service.mHelper != null;
                
                Purchase[] purchases = null;
                if (success) {
                    List<StorePurchase> src = inventory.getAllPurchases();
                    purchases = new Purchase[src.size()];
                    for (int i = 0; i < src.size(); i++) {
						purchases[i] = toJmePurchase(src.get(i));
					}
                }
                
                invListener.onInventoryReceived(success, purchases);
            }
        }
    }

    @Override
    public void queryInventory(QueryInventoryListener invListener) {
        // Throws NullPointerException if init has not run or onDestroy has cleared the helper.
        mHelper.queryInventoryAsync(new GotInventoryListener(this, invListener));
    }
    
    /**
     * Called when consumption is complete
     */
    static class MultiConsumeFinishedListener implements MultiConsumeListener {
    	final GoogleBillingService service;
        private ConsumeFinishedListener cfListener;
        
    	public MultiConsumeFinishedListener(GoogleBillingService service, ConsumeFinishedListener cfListener) {
    		this.service = service;
            this.cfListener = cfListener;
        }
    	
		/**
		 * The two lists are paired by index: results.get(i) is the outcome for purchases.get(i).
		 */
		@Override
		public void onConsumeMultiFinished(List<StorePurchase> purchases, List<BillingResult> results) {
            Log.d(BILLING_TAG, "Consumption finished");
            for (int i = 0; i < purchases.size(); i++) {
				StorePurchase p = purchases.get(i);
				BillingResult result = results.get(i);
	            Log.d(BILLING_TAG, "Purchase: " + p + ", result: " + result);

	            // Unlike the log branch below, the reported flag is also false once the helper has
	            // been disposed.
	            boolean success = service.mHelper != null && result.isSuccess();
	            
	            if (result.isSuccess()) {
	                Log.d(BILLING_TAG, "Consumption successful. Provisioning.");
	            } else {
	                service.complain("Error while consuming: " + result);
	            }
	            if (cfListener != null) {
	                // The caller's listener is called once per consumed purchase, not once for the
	                // whole batch.
	                cfListener.onConsumeFinishedListener(success, toJmePurchase(p));
	            }
            }
            Log.d(BILLING_TAG, "End consumption flow.");
		}
    }
    
    @Override
    public void consumePurchases(final Vector purchases, final ConsumeFinishedListener listener) {
    	
        // A null or empty vector does nothing at all, so the listener is never called.
        if (purchases != null && !purchases.isEmpty()) {
        	// The conversion and the consume request are posted to the UI thread; this method
        	// returns before either runs.
        	J2ABMIDletActivity.DEFAULT_ACTIVITY.runOnUiThread(new Runnable() {
				@Override
				public void run() {
			        List<StorePurchase> androidPurchases = new ArrayList<StorePurchase>();
			        for (int i = 0; i < purchases.size(); i++) {
						Purchase p = (Purchase) purchases.get(i);
						androidPurchases.add(toAndroidPurchase(p));
					}
			        mHelper.consumeAsync(androidPurchases, new MultiConsumeFinishedListener(GoogleBillingService.this, listener));
				}
			});
        }
    }

    /**
     * Reports the end of a purchase flow started by buyContent to the caller's listener.
     */
    static class PurchaseFinishedListener implements IabPurchaseListener {
    	final GoogleBillingService service;
        private BuyContentListener bcListener;
        
        public PurchaseFinishedListener(GoogleBillingService service, BuyContentListener bcListener) {
			this.service = service;
			this.bcListener = bcListener;
		}
        
		@Override
        public void onIabPurchaseFinished(BillingResult result, StorePurchase purchase) {
            Log.d(BILLING_TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            if (service.mHelper != null && result.isFailure()) {
                // Response code -1005 is treated as a user cancel and only logged; success still
                // ends up false.
                if (result.getResponseCode() == -1005) {
                    Log.d(BILLING_TAG, "User canceled purchase operation");
                } else {
                    service.complain("Error purchasing: " + result);
                }
            }
            
            if (!service.verifyDeveloperPayload(purchase)) {
                service.complain("Error purchasing. Authenticity verification failed.");
            }

            // Success needs a live helper, a successful result and a passing payload check, which
            // always returns true here.
            final boolean success = service.mHelper != null && result.isSuccess() && service.verifyDeveloperPayload(purchase); 
            if (success) {
                Log.d(BILLING_TAG, "Purchase successful.");
            }
            // The listener is called whatever the outcome; a null store purchase reaches it as a
            // null Purchase.
            bcListener.onPurchaseFinished(success, toJmePurchase(purchase));
        }
    }
    
    @Override
    public void buyContent(int priceId, String productId, String contentId, BuyContentListener listener) {
         Log.d(BILLING_TAG, "Launching purchase flow for " + contentId + " productId=" + productId);

         // Developer payload carries the price id and content name
         JSONObject jo = new JSONObject();
         // Builds the payload that toJmePurchase later parses, for example priceId 7 and content
         // "gold" give {"priceId":7,"contentName":"gold"}.
         try {
             jo.put("priceId", priceId);
             jo.put("contentName", contentId);
         } catch (JSONException ex) {

         }
         String payload = jo.toString();

        // The result comes back through onActivityResult, which hands it to the helper, and the
        // helper then calls PurchaseFinishedListener.
        mHelper.launchPurchaseFlow(J2ABMIDletActivity.DEFAULT_ACTIVITY, productId, new PurchaseFinishedListener(this, listener), payload);
    }

	@Override
	public void consumePurchase(String purchaseData, ConsumeFinishedListener listener) {
		try {
			// Wraps the raw purchase JSON as an "inapp" item with no signature; it is then
			// converted to a bridge Purchase and back again inside consumePurchases. If the JSON
			// cannot be parsed, the listener is never called.
			StorePurchase p = new StorePurchase("inapp", purchaseData, null, mHelper.getStoreName());
	        Vector purchases = new Vector();
	        purchases.add(toJmePurchase(p));
			consumePurchases(purchases, listener);
		} catch (JSONException e) {
		}
	}
	
    /**
     * After this, the helper is null: later callbacks report failure and onActivityResult ignores
     * results, while the bridge calls throw until init is run again.
     */
    public void onDestroy() {
        Log.d(BILLING_TAG, "Android google billing service destroy");

        // very important:
        Log.d(BILLING_TAG, "Destroying IabHelper");
        if (mHelper != null) {
        	try {
	            // An IllegalArgumentException from dispose is only logged, and the field is still
	            // cleared below.
	            mHelper.dispose();
        	} catch (IllegalArgumentException ex) {
        		Log.w(BILLING_TAG, "Can't dispose IAB helper");
        	}
            mHelper = null;
        }
    }

    /**
     * Forwards activity results to the helper so it can finish a purchase flow; they are dropped
     * once the helper has been disposed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(BILLING_TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        
        if (mHelper == null) return;

        if (mHelper.handleActivityResult(requestCode, resultCode, data)) {
            Log.d(BILLING_TAG, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public String[] validateProductIds(String[] productIds) {
        List<String> prodIdList = new ArrayList<String>();
        for (int i = 0; i < productIds.length; i++) {
            prodIdList.add(productIds[i]);
        }
        String[] validatedIds;
        try {
	        System.out.println("queryInventory for " + prodIdList.size() + "  items...");
            for (String s : productIds) {
                System.out.println(s);
            }
            // queryInventory returns the inventory directly, so this method waits for the store's
            // answer before it continues.
            ProductInventory inventory = mHelper.queryInventory(prodIdList);
            System.out.println("filtering ids...");
            List<String> validProdIdList = new ArrayList<String>();
            for (int i = 0; i < productIds.length; i++) {
                ProductDetails skuDetails = inventory.getSkuDetails(productIds[i]);
                System.out.println("getSkuDetails[" + i + "] = " + skuDetails);
                if (skuDetails != null) {
                    validProdIdList.add(productIds[i]);
                }
            }
            validatedIds = new String[validProdIdList.size()];
            for (int i = 0; i < validatedIds.length; i++) {
                validatedIds[i] = validProdIdList.get(i);
            }
        } catch (BillingException e) {
            Log.e("GoogleBillingService", "Error getting sku details", e);
	    e.printStackTrace();
            // Null tells the caller the query failed, as opposed to an empty array, which means no
            // ids were valid.
            validatedIds = null;
        }
        return validatedIds;
    }

}
