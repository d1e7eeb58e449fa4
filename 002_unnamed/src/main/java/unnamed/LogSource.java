/*
 * Sources a log message can come from, passed to every logger.
 */
package unnamed;

public enum LogSource {
    API,
    ADAPTER_API,
    CALLBACK,
    ADAPTER_CALLBACK,
    NETWORK,
    INTERNAL,
    NATIVE;

}
