package unnamed;

/** Stands in for the billing library's product details; the stand-in store lists no product. */
public class ProductDetails {
}
