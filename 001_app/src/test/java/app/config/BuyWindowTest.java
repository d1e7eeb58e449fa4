/*
 * Checks BuyWindow.filterOffers. For each offer it keeps only the payment methods this build knows
 * and drops offers left with none. A null array comes back null.
 */
package app.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BuyWindowTest {

    private static PaymentOffer offer(int id, String... methods) {
        PaymentOffer offer = new PaymentOffer();
        offer.id = id;
        offer.methods = methods;
        return offer;
    }

    @Test
    public void theFilterKeepsTheMethodsThisBuildKnowsAndDropsOffersLeftWithNone() {
        PaymentOffer[] kept = BuyWindow.filterOffers(new PaymentOffer[] {
            offer(1, "cards", "sms", "androidMarket"), offer(2, "sms"), offer(3, "qiwi")});
        assertEquals(2, kept.length);
        // Offer 1 keeps cards and androidMarket in their order. Offer 2, sms only, is dropped, so
        // offer 3 moves to index 1.
        assertArrayEquals(new String[] {"cards", "androidMarket"}, kept[0].methods);
        assertEquals(3, kept[1].id);
        assertNull(BuyWindow.filterOffers(null));
    }
}
