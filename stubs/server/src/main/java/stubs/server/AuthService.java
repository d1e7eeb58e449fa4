/*
 * Stand-in for the game's server: the sign-in service (3).
 */
package stubs.server;

import app.config.MessageReader;
import app.config.MessageWriter;
import java.io.IOException;

/**
 * 3 log in {1 login, 2 password} → 4; 11 log in with a session {1 session} → 12; 15 register {1
 * name, 2 password} → 16. Every answer is {1 code, 2 error text, 3 session, 4 user id, 5 nick, 6
 * token}: code 1 done, 8 wrong login or password, 10 name taken, 14 name or password empty (a
 * registration's own, which the game does not retry with the saved login as it does 9 and 11), 13
 * unknown session, 15 already signed in. A registration with 4, a Google+ token, is a Google+
 * sign-in {1 Google+ id, 2 nickname, 4 token} → 4: the token is trusted, a first one makes the
 * account "gp" + id (code 12), later ones sign in to it (1).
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
        String token = null;
        while (body.next()) {
            if (body.field == 1 && type == 11) {
                session = body.getBytes();
            } else if (body.field == 1) {
                name = body.getString();
            } else if (body.field == 2 && type != 11) {
                password = body.getString();
            } else if (body.field == 4 && type == 15) {
                token = body.getString();
            }
        }
        MessageWriter answer = MessageWriter.create();
        Store.Account account;
        int answerType = type + 1;
        if (type == 15 && token != null) {
            account = store.register("gp" + name, token);
            answer.putInt(1, account != null ? 12 : 1);
            account = account != null ? account : store.named("gp" + name);
            client.account = account;
            answer.writeBytes(3, store.newSession(account)).putLong(4, account.id()).writeString(5, account.name())
                    .writeString(6, token);
            answerType = 4;
        } else if (type == 3) {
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
                answer.putInt(1, 14).writeString(2, "Enter a name and a password");
            } else if ((account = store.register(name, password)) == null) {
                answer.putInt(1, 10).writeString(2, "The name " + name + " is taken");
            } else {
                client.account = account;
                answer.putInt(1, 1).putLong(4, account.id()).writeString(5, account.name());
            }
        } else {
            return;
        }
        client.send(3, answerType, answer);
    }
}
