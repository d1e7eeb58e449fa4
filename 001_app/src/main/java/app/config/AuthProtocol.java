/*
 * Turns each answer from the sign-in service into one listener call, chosen by the answer's type.
 * The whole body is read first, so its fields may come in any order. Absent fields stay 0 or null,
 * and unknown fields are skipped.
 */
package app.config;

/**
 * The sign-in service's protocol. Requests: 3 log in, 11 log in with the session, 15 register.
 * Every answer is {1 code, 2 error text, 3 session, 4 user id, 5 nick, 6 token}.
 */
final class AuthProtocol extends Protocol {

    private final AuthResponseListener listener;

    AuthProtocol(Connection channel, AuthResponseListener listener) {
        super(channel);
        this.listener = listener;
    }

    protected void onMessage(int type, MessageReader body) {
        int code = 0;
        String text = null;
        byte[] session = null;
        Long userId = null;
        String nick = null;
        String token = null;
        // Collects all six fields before dispatching, because each listener method takes several
        // of them.
        while (body.next()) {
            switch (body.field) {
                case 1: code = body.getInt(); break;
                case 2: text = body.getString(); break;
                case 3: session = body.getBytes(); break;
                case 4: userId = new Long(body.getLong()); break;
                case 5: nick = body.getString(); break;
                case 6: token = body.getString(); break;
                default: break;
            }
        }
        // An answer of any type other than 4, 12 or 16 is read and then dropped.
        if (type == 4) {
            listener.onLoginSuccess(code, text, session, userId, nick, token);
        } else if (type == 12) {
            listener.onLoginError(code, text);
        } else if (type == 16) {
            listener.onRegisterFailure(code, nick, text, userId);
        }
    }
}
