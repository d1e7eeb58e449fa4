package unnamed;

import android.content.Intent;

/** Stands in for Play services' recoverable auth exception: the user has not granted the token yet. */
public class RecoverableAuthException extends AuthException {
    private final Intent intent;

    public RecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    /** The activity in which the user grants the token. */
    public Intent getIntent() {
        return intent;
    }
}
