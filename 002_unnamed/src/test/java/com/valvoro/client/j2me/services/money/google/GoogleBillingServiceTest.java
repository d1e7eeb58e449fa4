/*
 * Checks GoogleBillingService: setup succeeds and reports androidMarket, the inventory is empty,
 * no product id validates, and a purchase flow that ends with RESULT_OK but no data counts as
 * failed. It also checks that consuming a purchase not owned fails yet hands back the purchase
 * parsed from its JSON, and that a key which is not base64 fails setup. Each asynchronous call is
 * followed by idling the main looper so its callback has run.
 */
package com.valvoro.client.j2me.services.money.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sixthsensegames.client.j2me.android.bridge.google.billing.GoogleBillingBridge;
import com.sixthsensegames.client.j2me.android.bridge.google.billing.Purchase;
import com.valvoro.client.android.app.HostTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class GoogleBillingServiceTest extends HostTest {

    /**
     * Each callback's answer in order, as text or as the Purchase itself.
     */
    private final List<Object> answers = new ArrayList<Object>();

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theStoreSetsUpOwnsNothingAndLeavesAPurchaseUnpaid() {
        GoogleBillingBridge billing = new GoogleBillingService();
        billing.init((ok, paymentSystem) -> answers.add(ok + " " + paymentSystem), null);
        idle();
        billing.queryInventory((ok, purchases) -> answers.add(ok + " " + purchases.length));
        idle();
        // No id validates, so the returned array is empty.
        assertEquals(0, billing.validateProductIds(new String[] {"chips_1000"}).length);

        billing.buyContent(7, "chips_1000", "chips", (ok, purchase) -> answers.add(ok + " " + purchase));
        ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        // The purchase flow is started for result with the service's own request code, which the
        // result must carry back.
        assertEquals(GoogleBillingService.PURCHASE_FLOW_REQUEST, store.requestCode);
        // RESULT_OK with a null data intent; the test expects this to fail with a null purchase.
        shadowOf(activity).receiveResult(store.intent, Activity.RESULT_OK, null);
        // The setup answer, then an inventory of zero purchases, then the failed purchase.
        assertEquals("[true androidMarket, true 0, false null]", answers.toString());
    }

    @Test
    public void consumingAPurchaseNotOwnedFails() {
        GoogleBillingBridge billing = new GoogleBillingService();
        billing.init(null, null);
        idle();
        // The developerPayload is itself a JSON string inside the purchase JSON, hence the double
        // escaping; it holds priceId 7 and contentName chips, which the assertions read back.
        billing.consumePurchase("{\"productId\":\"chips_1000\",\"developerPayload\":\"{\\\"priceId\\\":7,"
                + "\\\"contentName\\\":\\\"chips\\\"}\"}", (ok, purchase) -> {
                    assertFalse(ok);
                    answers.add(purchase);
                });
        idle();
        // get(0) throws if the callback never ran, so this also shows the callback was called.
        Purchase purchase = (Purchase) answers.get(0);
        assertEquals("chips_1000", purchase.mSku);
        assertEquals("chips", purchase.contentName);
        assertEquals(7, purchase.priceId);
    }

    @Test
    public void aKeyThatDoesNotDecodeFailsTheSetUp() {
        // A key that is not base64 makes setup report false with no payment system.
        new GoogleBillingService().init((ok, paymentSystem) -> answers.add(ok + " " + paymentSystem), "not base64!");
        idle();
        assertEquals("[false null]", answers.toString());
    }
}
