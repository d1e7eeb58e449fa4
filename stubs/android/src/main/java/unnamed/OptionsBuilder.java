package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stands in for the billing library's options: the stores' public keys. */
public class OptionsBuilder {

    private final Map<String, String> storeKeys = new HashMap<String, String>();

    public OptionsBuilder withDefaultStores() {
        return this;
    }

    /**
     * This records nothing, and this stub's billing helper never checks a purchase signature.
     */
    public OptionsBuilder withDefaultVerification() {
        return this;
    }

    public OptionsBuilder addStoreKeys(Map<String, String> keys) {
        storeKeys.putAll(keys);
        return this;
    }

    public Options build() {
        return new Options(storeKeys);
    }

    public static final class Options {
        final Map<String, String> storeKeys;

        Options(Map<String, String> storeKeys) {
            this.storeKeys = storeKeys;
        }
    }
}
