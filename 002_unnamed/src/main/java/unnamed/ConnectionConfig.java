/*
 * Holds the connection retry count, read unparsed as a string from JSON. The no-argument
 * constructor leaves it null.
 */
package unnamed;

public final class ConnectionConfig extends JsonWrapper {
    private String CONNECTION_RETRIES_KEY = "connectionRetries";

    public String connectionRetries;

    public ConnectionConfig() {
    }

    public ConnectionConfig(String data) {
        super(data);

        if (containsKey(CONNECTION_RETRIES_KEY))
            this.connectionRetries = getString(CONNECTION_RETRIES_KEY);
    }
}
