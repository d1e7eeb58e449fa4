/*
 * Ad products; tasks match productName strings against these constant names, ignoring case.
 */
package unnamed;

public enum AdProductType {
    BrandConnect,
    OfferWall,
    Interstitial,
    OfferWallCredits
}
