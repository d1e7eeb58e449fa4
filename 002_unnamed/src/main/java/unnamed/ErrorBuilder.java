/*
 * Factory of ErrorInfo values, each with one fixed code from 501 to 506 and a message; config and
 * param errors share a message format that starts with the provider.
 */
package unnamed;

/**
 * Builds the errors the mediation layer reports.
 */
public final class ErrorBuilder {
    /**
     * The codes 501 to 506 tell config, param, generic, init, show and no-connection errors apart;
     * AdProvider uses the first two for invalid settings.
     */
    static final int CONFIG_ERROR = 501;
    static final int PARAM_ERROR = 502;
    static final int GENERIC_ERROR = 503;
    static final int INIT_ERROR = 504;
    static final int SHOW_ERROR = 505;
    static final int NO_CONNECTION_ERROR = 506;

    public static ErrorInfo buildConfigError(String message) {
        return new ErrorInfo(CONFIG_ERROR, message);
    }

    public static ErrorInfo buildConfigError(String key, String provider, String message) {
        return new ErrorInfo(CONFIG_ERROR, settingMessage(key, provider, message));
    }

    public static ErrorInfo buildParamError(String key, String provider, String message) {
        return new ErrorInfo(PARAM_ERROR, settingMessage(key, provider, message));
    }

    public static ErrorInfo buildGenericError() {
        return new ErrorInfo(GENERIC_ERROR, "An error occurred");
    }

    public static ErrorInfo buildInitError(String message) {
        return new ErrorInfo(INIT_ERROR, "Init failed: " + message);
    }

    public static ErrorInfo buildShowError(String message) {
        return new ErrorInfo(SHOW_ERROR, "Show failed: " + message);
    }

    public static ErrorInfo buildNoConnectionError(String message) {
        return new ErrorInfo(NO_CONNECTION_ERROR, message);
    }

    // Without a message of its own, the error names the setting that is missing or wrong.
    private static String settingMessage(String key, String provider, String message) {
        // For example, key "appKey", provider "ProviderA" and a null message give "ProviderA -
        // appKey value is missing or invalid"; when a message is given, the key is not used.
        return provider + " - " + (message != null ? message : key + " value is missing or invalid");
    }
}
