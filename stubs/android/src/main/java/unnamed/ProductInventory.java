package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stands in for the billing library's inventory: the purchases owned and the products' details. */
public class ProductInventory {

    final List<StorePurchase> purchases = new ArrayList<StorePurchase>();
    final Map<String, ProductDetails> details = new HashMap<String, ProductDetails>();

    public List<StorePurchase> getAllPurchases() {
        return new ArrayList<StorePurchase>(purchases);
    }

    public ProductDetails getSkuDetails(String sku) {
        return details.get(sku);
    }
}
