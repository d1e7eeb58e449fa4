/*
 * Stand-in for the game's server: what the table service tells the other services.
 */
package stubs.server;

import java.io.IOException;
import java.util.List;

/** The table service's answers about its tables, for the contacts and invitation services. */
public interface Tables {
    /** The name of the table where the user sits, or null. */
    String tableOf(long userId);

    /** The name of the table, or null when there is none. */
    String tableName(long tableId);

    /** Seats the client's user at the table, as a buy-in would; false when it cannot. */
    boolean seat(Client client, long tableId) throws IOException;

    /**
     * Opens a table of the tournament for the clients and seats them; its first deal waits
     * delayMillis. The table's id.
     */
    long startTournament(long tournamentId, String name, List<Client> players, long delayMillis) throws IOException;
}
