/*
 * Reads ad-unit settings from a JSON string into string fields, one per known key. Each key is
 * copied only when present, so a missing key leaves its field null. Malformed JSON becomes an
 * empty object in JsonWrapper, which leaves every field null.
 */
package unnamed;

public final class AdUnitsConfig extends JsonWrapper {
    private static String TYPE = "type";
    private static String NUM_OF_AD_UNITS_KEY = "numOfAdUnits";
    private static String FIRST_CAMPAIGN_CREDITS_KEY = "firstCampaignCredits";
    private static String TOTAL_NUMBER_CREDITS_KEY = "totalNumberCredits";
    private static String PRODUCT_TYPE = "productType";

    private String type;
    public String numOfAdUnits;
    public boolean hasNumOfAdUnits;
    private String firstCampaignCredits;
    private String totalNumberCredits;
    public String productType;

    public AdUnitsConfig(String data) {
        super(data);

        if (containsKey(TYPE))
            this.type = getString(TYPE);

        // hasNumOfAdUnits tells callers whether the count was supplied without a null check.
        // BrandConnectSuccessTask parses numOfAdUnits as an integer.
        if (containsKey(NUM_OF_AD_UNITS_KEY)) {
            this.numOfAdUnits = getString(NUM_OF_AD_UNITS_KEY);
            hasNumOfAdUnits = true;
        } else {
            hasNumOfAdUnits = false;
        }

        if (containsKey(FIRST_CAMPAIGN_CREDITS_KEY))
            this.firstCampaignCredits = getString(FIRST_CAMPAIGN_CREDITS_KEY);

        if (containsKey(TOTAL_NUMBER_CREDITS_KEY))
            this.totalNumberCredits = getString(TOTAL_NUMBER_CREDITS_KEY);

        if (containsKey(PRODUCT_TYPE))
            this.productType = getString(PRODUCT_TYPE);
    }

    public final String getNumOfAdUnits() {
        return numOfAdUnits;
    }
}
