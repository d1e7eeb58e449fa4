package unnamed;

/**
 * The interstitial setup of a placement: how many adapters serve it, or why it cannot load.
 */
final class AdConfig {
    private final ErrorInfo error;
    private final int count;

    AdConfig(ErrorInfo error, int count) {
        this.error = error;
        this.count = count;
    }

    boolean isValid() {
        return error == null;
    }

    ErrorInfo getError() {
        return error;
    }

    int getCount() {
        return count;
    }
}
