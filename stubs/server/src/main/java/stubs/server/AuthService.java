/*
 * Stand-in for the game's server: the sign-in service (3).
 */
package stubs.server;

import app.config.MessageReader;
import app.config.MessageWriter;
import java.io.IOException;

/**
 * 3 log in {1 login, 2 password} → 4; 11 log in with a session {1 session} → 12; 15 register {1
 * name, 2 password} → 16. Every answer is {1 code, 2 error text, 3 session, 4 user id, 5 nick}:
 * code 1 done, 8 wrong login or password, 9 name taken, 11 name or password empty, 13 unknown
 * session, 15 already signed in.
 */
final class AuthService implements Service {

    private final Store store;

    AuthService(Store store) {
        this.store = store;
    }

    @Override
    public void handle(Client client, int type, MessageReader body) throws IOException {
        String name = "";
        String password = "";
        byte[] session = new byte[0];
        while (body.next()) {
            if (body.field == 1 && type == 11) {
                session = body.getBytes();
            } else if (body.field == 1) {
                name = body.getString();
            } else if (body.field == 2 && type != 11) {
                password = body.getString();
            }
        }
        MessageWriter answer = MessageWriter.create();
        Store.Account account;
        if (type == 3) {
            account = store.check(name, password);
            if (account == null) {
                answer.putInt(1, 8).writeString(2, "Wrong login or password");
            } else if (account == client.account) {
                answer.putInt(1, 15).putLong(4, account.id()).writeString(5, account.name());
            } else {
                client.account = account;
                answer.putInt(1, 1).writeBytes(3, store.newSession(account)).putLong(4, account.id())
                        .writeString(5, account.name());
            }
        } else if (type == 11) {
            account = store.session(session);
            if (account == null) {
                answer.putInt(1, 13).writeString(2, "The session has expired");
            } else {
                client.account = account;
                answer.putInt(1, 1);
            }
        } else if (type == 15) {
            if (name.isEmpty() || password.isEmpty()) {
                answer.putInt(1, 11).writeString(2, "Enter a name and a password");
            } else if ((account = store.register(name, password)) == null) {
                answer.putInt(1, 9).writeString(2, "The name " + name + " is taken");
            } else {
                client.account = account;
                answer.putInt(1, 1).putLong(4, account.id()).writeString(5, account.name());
            }
        } else {
            return;
        }
        client.send(3, type + 1, answer);
    }
}
