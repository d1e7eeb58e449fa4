/*
 * Stand-in for the game's server: one of its services.
 */
package stubs.server;

import app.config.MessageReader;
import java.io.IOException;

/** Answers the requests of one service id; an answer's type is the request's type plus one. */
public interface Service {
    void handle(Client client, int type, MessageReader body) throws IOException;

    /** The client's connection ended. */
    default void closed(Client client) {
    }
}
